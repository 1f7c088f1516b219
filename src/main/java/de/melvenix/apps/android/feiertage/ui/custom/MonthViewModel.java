package de.melvenix.apps.android.feiertage.ui.custom;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.melvenix.apps.android.feiertage.components.deutschlandferien.Holiday;
import de.melvenix.apps.android.feiertage.config.AppSettings;
import de.melvenix.apps.android.feiertage.data.feiertage.NextHoliday;
import de.melvenix.apps.android.feiertage.data.geburtstage.Birthday;
import de.melvenix.apps.android.feiertage.data.repository.CalendarRepository;
import de.melvenix.apps.android.feiertage.model.state.FederalState;
import de.melvenix.apps.android.feiertage.model.vacation.Vacation;
import de.melvenix.apps.android.feiertage.util.DateHelper;

/**
 * One month of the calendar: the days (1 to 31) that are marked, by kind, and what falls on each.
 */
public class MonthViewModel {

	private final Calendar calendar;
	private final boolean circleStyle;
	private final List<Integer> birthdays = new ArrayList<>();
	private final List<Integer> vacationDays = new ArrayList<>();
	private final List<Integer> bridgeDays = new ArrayList<>();
	private final List<Integer> holidays = new ArrayList<>();
	private final List<Integer> schoolHolidays = new ArrayList<>();
	private final Map<Integer, List<String>> events = new HashMap<>();

	/** The current month with nothing marked. */
	public MonthViewModel() {
		// The circle style is off.
		this(DateHelper.getCurrentYear(), DateHelper.getCurrentMonth(), false);
	}

	private MonthViewModel(int year, int month, boolean circleStyle) {
		// Day 1, so the calendar marks the month's start and getActualMaximum gives the month's
		// length.
		this.calendar = new GregorianCalendar(year, month, 1);
		this.circleStyle = circleStyle;
	}

	/**
	 * The month (0 for January) marked for the settings' state: its public holidays and school
	 * holidays if the settings show them, its bridge days, the birthdays (in every year) and the
	 * vacations.
	 */
	public MonthViewModel(int year, int month, AppSettings settings, CalendarRepository repository,
			List<Birthday> birthdayList, List<Vacation> vacations) {
		this(year, month, settings.isCircleCalendarStyle());
		// valueOf throws unless the stored string is exactly an enum constant's name.
		FederalState state = FederalState.valueOf(settings.getState());
		if (settings.isShowFeiertage()) {
			for (NextHoliday holiday : repository.getPublicHolidays(state, year)) {
				mark(holidays, holiday.getDate(), holiday.getDate(), holiday.getName());
			}
		}
		// Bridge days are marked whatever the settings say.
		for (NextHoliday bridgeDay : repository.getBridgeDays(state, year)) {
			mark(bridgeDays, bridgeDay.getDate(), bridgeDay.getDate(), "Brücke zu " + bridgeDay.getName());
		}
		if (settings.isShowFerien()) {
			for (Holiday holiday : repository.getSchoolHolidays(state, year)) {
				mark(schoolHolidays, holiday.getStart(), holiday.getEnd(), holiday.getName());
			}
		}
		for (Birthday birthday : birthdayList) {
			Calendar date = birthday.getBirthdate();
			// Moves the birthday into the shown year, so it is marked every year.
			date.set(Calendar.YEAR, year);
			mark(birthdays, date, date, "Geburtstag von " + birthday.getName());
		}
		for (Vacation vacation : vacations) {
			// A vacation that runs across months marks only its days in this month.
			mark(vacationDays, vacation.getStart(), vacation.getEnd(), "Urlaub");
		}
	}

	/** Marks each day of this month from the first to the last day given. */
	private void mark(List<Integer> days, Calendar first, Calendar last, String event) {
		Calendar date = (Calendar) calendar.clone();
		// Day runs from 1 to the month's length, 28 to 31.
		for (int day = 1; day <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
			date.set(Calendar.DAY_OF_MONTH, day);
			// The range includes both ends. If first lies after last, nothing is marked.
			if (dayNumber(first) <= dayNumber(date) && dayNumber(date) <= dayNumber(last)) {
				// A day enters the list once. Its event text is added on every match, so
				// overlapping entries each add a line.
				if (!days.contains(day)) {
					days.add(day);
				}
				getEvents(day).add(event);
			}
		}
	}

	private static int dayNumber(Calendar date) {
		// Year, month and day as one comparable number; month and day stay below 100. For example,
		// month 2 (March), day 15 of year Y gives Y * 10000 + 215.
		return date.get(Calendar.YEAR) * 10000 + date.get(Calendar.MONTH) * 100 + date.get(Calendar.DAY_OF_MONTH);
	}

	/** The first day of the month. */
	public Calendar getCalendar() {
		return calendar;
	}

	public List<Integer> getBirthdays() {
		return birthdays;
	}

	public List<Integer> getVacationDays() {
		return vacationDays;
	}

	public List<Integer> getBridgeDays() {
		return bridgeDays;
	}

	public List<Integer> getHolidays() {
		return holidays;
	}

	public List<Integer> getSchoolHolidays() {
		return schoolHolidays;
	}

	/** What falls on the day, in the order public holiday, bridge day, school holiday, birthdays, vacation. */
	public List<String> getEvents(int day) {
		// Asking creates and stores an empty list. The returned list is the one mark appends to.
		List<String> dayEvents = events.get(day);
		if (dayEvents == null) {
			dayEvents = new ArrayList<>();
			events.put(day, dayEvents);
		}
		return dayEvents;
	}

	public boolean isCircleStyle() {
		return circleStyle;
	}
}
