package de.melvenix.apps.android.feiertage.components.deutschlandferien;

import android.content.Context;

import java.util.List;

import de.melvenix.apps.android.feiertage.data.repository.CalendarRepository;

/**
 * The school holidays of all states in a year, for the Deutschlandferien list.
 */
public final class HolidayData {

	private HolidayData() {
	}

	public static List<Holiday> getHolidays(Context context, int year) {
		// Each call builds a new repository, so the asset is read again on every call; the cache
		// lives only in that instance.
		return new CalendarRepository(context).getSchoolHolidays(year);
	}
}
