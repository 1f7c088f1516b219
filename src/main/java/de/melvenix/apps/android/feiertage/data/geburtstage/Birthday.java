package de.melvenix.apps.android.feiertage.data.geburtstage;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A row of the birthday table: a person's name and birth date, the month counted from 1.
 */
public class Birthday {

	/**
	 * The id stays 0 until it is set; the insert turns 0 into NULL so that the table assigns an
	 * id.
	 */
	private int id;
	private String name;
	private int day;
	private int month;
	private int year;

	public Birthday(String name, Calendar date) {
		this.name = name;
		setDay(date.get(Calendar.DAY_OF_MONTH));
		// Calendar counts months from 0, this class from 1: a March date gives 3.
		setMonth(date.get(Calendar.MONTH) + 1);
		setYear(date.get(Calendar.YEAR));
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * A new calendar on each call, so changes to it never reach the record. It is lenient: day 31
	 * of month 4 becomes 1 May.
	 */
	public Calendar getBirthdate() {
		return new GregorianCalendar(year, month - 1, day);
	}

	public void setYear(int year) {
		this.year = year;
	}

	/**
	 * @param month 1 for January
	 */
	public void setMonth(int month) {
		this.month = month;
	}

	public void setDay(int day) {
		this.day = day;
	}
}
