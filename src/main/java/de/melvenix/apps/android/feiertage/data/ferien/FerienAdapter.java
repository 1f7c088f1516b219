/*
 * Fills list_item_holiday rows of a ListView with school holidays, showing the name and the date
 * text from Holiday. That text is a single date for a one-day holiday and a range from first to
 * last day otherwise.
 */
package de.melvenix.apps.android.feiertage.data.ferien;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import de.melvenix.apps.android.feiertage.R;
import de.melvenix.apps.android.feiertage.components.RowAdapter;
import de.melvenix.apps.android.feiertage.components.deutschlandferien.Holiday;

/**
 * ListView rows of school holidays: the name and the first and last day.
 */
public class FerienAdapter extends RowAdapter<Holiday> {

	public FerienAdapter(List<Holiday> ferien, Context context) {
		super(ferien, context, R.layout.list_item_holiday);
	}

	/**
	 * Only the name view and the date view are set.
	 */
	@Override
	protected void bind(View row, Holiday holiday) {
		((TextView) row.findViewById(R.id.textview_holiday_name)).setText(holiday.getName());
		((TextView) row.findViewById(R.id.textview_holiday_date)).setText(holiday.getDateText());
	}
}
