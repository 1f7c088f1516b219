package de.melvenix.apps.android.feiertage.ui.custom;

import java.util.Calendar;

/**
 * One cell of the month grid: its place, its date and how the day is marked in its month.
 */
public class DayViewModel {

	private final int row;
	private final int column;
	private final Calendar date;
	private final boolean visible;
	private final boolean selected;
	private final MonthViewModel month;

	/**
	 * @param visible false for a day of the month before or after, which the grid leaves empty
	 * @param month   the marks of the month that is shown
	 */
	public DayViewModel(int row, int column, Calendar date, boolean visible, boolean selected, MonthViewModel month) {
		// Row 0 to 5 and column 0 (Monday) to 6, as the month screen fills them.
		this.row = row;
		this.column = column;
		this.date = date;
		this.visible = visible;
		this.selected = selected;
		this.month = month;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	public int getYear() {
		return date.get(Calendar.YEAR);
	}

	/** 0 for January. */
	public int getMonth() {
		return date.get(Calendar.MONTH);
	}

	public int getDay() {
		return date.get(Calendar.DAY_OF_MONTH);
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isSelected() {
		return selected;
	}

	public boolean isPublicHoliday() {
		// The visible check is needed because a cell of the month before or after carries its own
		// day number. A cell for the 31st of the previous month would otherwise match day 31 here.
		return visible && month.getHolidays().contains(getDay());
	}

	public boolean isBridgeDay() {
		return visible && month.getBridgeDays().contains(getDay());
	}

	public boolean isSchoolHoliday() {
		return visible && month.getSchoolHolidays().contains(getDay());
	}

	public boolean isBirthday() {
		return visible && month.getBirthdays().contains(getDay());
	}

	public boolean isVacation() {
		return visible && month.getVacationDays().contains(getDay());
	}

	/**
	 * Applies to every cell, visible or not.
	 */
	public boolean isCircle() {
		return month.isCircleStyle();
	}
}
