/*
 * Fills list_item_holiday rows of a ListView with public holidays or bridge days: the name, the
 * date formatted by DateHelper, and the weekday spelled out in German. Subclasses can override
 * getName to change the label and leave the rest of the row as it is.
 */
package de.melvenix.apps.android.feiertage.components.feiertage;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import de.melvenix.apps.android.feiertage.R;
import de.melvenix.apps.android.feiertage.components.RowAdapter;
import de.melvenix.apps.android.feiertage.data.feiertage.NextHoliday;
import de.melvenix.apps.android.feiertage.util.DateHelper;

/**
 * ListView rows of holidays: the name, the date and the weekday.
 */
public class HolidayListAdapter extends RowAdapter<NextHoliday> {

	public HolidayListAdapter(List<NextHoliday> holidays, Context context) {
		super(holidays, context, R.layout.list_item_holiday);
	}

	/**
	 * The pattern "EEEE" with Locale.GERMANY gives the full German weekday, so a date on a Monday
	 * shows "Montag". A new formatter is built for each row.
	 */
	@Override
	protected void bind(View row, NextHoliday holiday) {
		((TextView) row.findViewById(R.id.textview_holiday_name)).setText(getName(holiday));
		((TextView) row.findViewById(R.id.textview_holiday_date))
				.setText(DateHelper.formatDate(holiday.getDate()));
		((TextView) row.findViewById(R.id.textview_holiday_weekday)).setText(
				new SimpleDateFormat("EEEE", Locale.GERMANY).format(holiday.getDate().getTime()));
	}

	/**
	 * Hook for subclasses; by default the row shows the holiday's own name.
	 */
	protected String getName(NextHoliday holiday) {
		return holiday.getName();
	}
}
