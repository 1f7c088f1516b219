package de.melvenix.apps.android.feiertage.view.adapter;

import android.content.Context;

import java.util.List;

import de.melvenix.apps.android.feiertage.components.feiertage.HolidayListAdapter;
import de.melvenix.apps.android.feiertage.data.feiertage.NextHoliday;

/**
 * ListView rows of bridge days: the date and weekday, and the holiday next to the day.
 */
public class BridgeDayAdapter extends HolidayListAdapter {

	public BridgeDayAdapter(List<NextHoliday> bridgeDays, Context context) {
		super(bridgeDays, context);
	}

	@Override
	protected String getName(NextHoliday bridgeDay) {
		// Only the row name differs from the holiday list: the holiday next to the day gets
		// "Brücke zu " in front, as in "Brücke zu Neujahr".
		return "Brücke zu " + bridgeDay.getName();
	}
}
