/*
 * Shows the user's vacations in RecyclerView rows of list_item_holiday, labelled with the fixed
 * text "Urlaub" and the range from first to last day, and a tap hands the Vacation to the
 * listener. Unlike Holiday.getDateText, the range is written out even when it covers only one day.
 */
package de.melvenix.apps.android.feiertage.model.vacation;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import de.melvenix.apps.android.feiertage.R;
import de.melvenix.apps.android.feiertage.components.RecyclerRowAdapter;
import de.melvenix.apps.android.feiertage.util.DateHelper;

/**
 * Rows of vacations, each with its first and last day.
 */
public class VacationListAdapter extends RecyclerRowAdapter<Vacation> {

	public VacationListAdapter(List<Vacation> vacations, OnItemClickListener<Vacation> listener) {
		super(vacations, listener);
	}

	@Override
	protected void bind(View row, Vacation vacation) {
		((TextView) row.findViewById(R.id.textview_holiday_name)).setText("Urlaub");
		((TextView) row.findViewById(R.id.textview_holiday_date)).setText(
				DateHelper.formatDate(vacation.getStart()) + " – " + DateHelper.formatDate(vacation.getEnd()));
	}
}
