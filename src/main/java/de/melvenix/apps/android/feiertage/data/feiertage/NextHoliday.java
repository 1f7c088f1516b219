package de.melvenix.apps.android.feiertage.data.feiertage;

import java.util.Calendar;

/**
 * A public holiday: its name and its day. CalendarRepository gives bridge days in the same form,
 * named after the holiday next to them.
 */
public class NextHoliday {

	private final String name;
	/**
	 * The date is kept as given and returned as is; changing it afterwards changes the holiday.
	 */
	private final Calendar date;

	public NextHoliday(String name, Calendar date) {
		this.name = name;
		this.date = date;
	}

	public String getName() {
		return name;
	}

	public Calendar getDate() {
		return date;
	}
}
