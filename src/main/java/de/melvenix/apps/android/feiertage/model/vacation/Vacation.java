package de.melvenix.apps.android.feiertage.model.vacation;

import java.util.Calendar;

/**
 * A row of the holiday table: one of the user's vacations, from its first to its last day.
 */
public class Vacation {

	/**
	 * The id stays 0 until set. The calendars are kept as given, and the setters replace them
	 * without copying.
	 */
	private int id;
	private Calendar start;
	private Calendar end;

	public Vacation(Calendar start, Calendar end) {
		this.start = start;
		this.end = end;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Calendar getStart() {
		return start;
	}

	public void setStart(Calendar start) {
		this.start = start;
	}

	public Calendar getEnd() {
		return end;
	}

	public void setEnd(Calendar end) {
		this.end = end;
	}
}
