/*
 * Shows birthdays in RecyclerView rows of list_item_holiday, with the person's name and full birth
 * date, and a tap passes the row's Birthday to the listener. getBirthdate rebuilds the date from
 * the stored day, month and year on each bind.
 */
package de.melvenix.apps.android.feiertage.data.geburtstage;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import de.melvenix.apps.android.feiertage.R;
import de.melvenix.apps.android.feiertage.components.RecyclerRowAdapter;
import de.melvenix.apps.android.feiertage.util.DateHelper;

/**
 * Rows of birthdays, each with the name and the birth date.
 */
public class BirthdayAdapter extends RecyclerRowAdapter<Birthday> {

	public BirthdayAdapter(List<Birthday> birthdays, OnItemClickListener<Birthday> listener) {
		super(birthdays, listener);
	}

	@Override
	protected void bind(View row, Birthday birthday) {
		((TextView) row.findViewById(R.id.textview_holiday_name)).setText(birthday.getName());
		((TextView) row.findViewById(R.id.textview_holiday_date))
				.setText(DateHelper.formatDate(birthday.getBirthdate()));
	}
}
