package de.melvenix.apps.android.feiertage.ui.deutschlandferien;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

import de.melvenix.apps.android.feiertage.components.deutschlandferien.Holiday;

/**
 * Shows the month of the entry at the position in view on the fragment's headline.
 */
public class HolidayPageCallback extends ViewPager2.OnPageChangeCallback {

	private final DeutschlandferienFragment fragment;
	private final List<Holiday> holidays;

	public HolidayPageCallback(DeutschlandferienFragment fragment, List<Holiday> holidays) {
		this.fragment = fragment;
		this.holidays = holidays;
	}

	/**
	 * Positions outside the list are skipped.
	 */
	@Override
	public void onPageSelected(int position) {
		// The list is the one given at construction. A page position beyond it is ignored.
		if (position >= 0 && position < holidays.size()) {
			// The fragment's viewModel must be set before the pager reports a page.
			fragment.viewModel.setMonth(holidays.get(position).getStart());
		}
	}
}
