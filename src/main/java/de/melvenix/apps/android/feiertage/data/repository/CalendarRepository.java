/*
 * Computes a German state's public holidays for any year from fixed dates and from day offsets to
 * Easter Sunday, derives bridge days from them, and reads school holidays from a CSV asset.
 * getPublicHolidays is the base: getBridgeDays calls it for three years in a row, and
 * getNextPublicHoliday calls it for one year after another. Every school-holiday query goes
 * through readSchoolHolidays, which parses the asset on its first call per instance and caches the
 * sorted list that later calls filter.
 */
package de.melvenix.apps.android.feiertage.data.repository;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.melvenix.apps.android.feiertage.components.deutschlandferien.Holiday;
import de.melvenix.apps.android.feiertage.data.feiertage.NextHoliday;
import de.melvenix.apps.android.feiertage.model.state.FederalState;
import de.melvenix.apps.android.feiertage.util.DateHelper;

import static de.melvenix.apps.android.feiertage.model.state.FederalState.*;

/**
 * The calendar data of a state: its public holidays and bridge days, computed for any year, and
 * its school holidays, read from the app's asset for the years that it covers.
 */
public class CalendarRepository {

	/**
	 * Opened through the app's AssetManager.
	 */
	private static final String SCHOOL_HOLIDAYS_ASSET = "schulferien.csv";

	private final Context context;
	/**
	 * Null until the first school-holiday query completes; from then on it holds the parsed and
	 * sorted list for every later call on this instance.
	 */
	private List<Holiday> schoolHolidays;

	public CalendarRepository(Context context) {
		this.context = context;
	}

	/**
	 * The state's public holidays of the year, in date order.
	 */
	public List<NextHoliday> getPublicHolidays(FederalState state, int year) {
		// Computed once; each movable holiday below is an offset in days from this Sunday.
		Calendar easter = easterSunday(year);
		List<NextHoliday> holidays = new ArrayList<>();
		add(holidays, "Neujahr", year, Calendar.JANUARY, 1);
		if (EnumSet.of(BW, BY, ST).contains(state)) {
			add(holidays, "Heilige Drei Könige", year, Calendar.JANUARY, 6);
		}
		// These holidays count only from a given year on, so Berlin in 2018, for example, gets no
		// entry for 8 March.
		if ((state == BE && year >= 2019) || (state == MV && year >= 2023)) {
			add(holidays, "Internationaler Frauentag", year, Calendar.MARCH, 8);
		}
		// For 2024 Easter falls on 31 March, which puts Karfreitag on 29 March, Christi
		// Himmelfahrt (+39) on 9 May and Fronleichnam (+60) on 30 May.
		addAfterEaster(holidays, "Karfreitag", easter, -2);
		if (state == BB) {
			addAfterEaster(holidays, "Ostersonntag", easter, 0);
		}
		addAfterEaster(holidays, "Ostermontag", easter, 1);
		add(holidays, "Tag der Arbeit", year, Calendar.MAY, 1);
		addAfterEaster(holidays, "Christi Himmelfahrt", easter, 39);
		if (state == BB) {
			addAfterEaster(holidays, "Pfingstsonntag", easter, 49);
		}
		addAfterEaster(holidays, "Pfingstmontag", easter, 50);
		if (EnumSet.of(BW, BY, HE, NW, RP, SL).contains(state)) {
			addAfterEaster(holidays, "Fronleichnam", easter, 60);
		}
		if (state == SL) {
			add(holidays, "Mariä Himmelfahrt", year, Calendar.AUGUST, 15);
		}
		if (state == TH && year >= 2019) {
			add(holidays, "Weltkindertag", year, Calendar.SEPTEMBER, 20);
		}
		add(holidays, "Tag der Deutschen Einheit", year, Calendar.OCTOBER, 3);
		if (EnumSet.of(BB, MV, SN, ST, TH).contains(state)
				|| (EnumSet.of(HB, HH, NI, SH).contains(state) && year >= 2018)) {
			add(holidays, "Reformationstag", year, Calendar.OCTOBER, 31);
		}
		if (EnumSet.of(BW, BY, NW, RP, SL).contains(state)) {
			add(holidays, "Allerheiligen", year, Calendar.NOVEMBER, 1);
		}
		if (state == SN) {
			// the Wednesday before 23 November
			Calendar day = new GregorianCalendar(year, Calendar.NOVEMBER, 22);
			// Steps back from 22 November, at most six days. In 2023, 22 November is itself a
			// Wednesday and is kept.
			while (day.get(Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY) {
				day.add(Calendar.DAY_OF_MONTH, -1);
			}
			holidays.add(new NextHoliday("Buß- und Bettag", day));
		}
		add(holidays, "1. Weihnachtstag", year, Calendar.DECEMBER, 25);
		add(holidays, "2. Weihnachtstag", year, Calendar.DECEMBER, 26);
		// Sorting is needed because movable dates can fall before fixed ones added earlier: when
		// Easter is 22 March, Himmelfahrt lands on 30 April, before 1 May. The sort is stable, so
		// two holidays on one day, such as 1 May and Himmelfahrt in 2008, keep the order they were
		// added in.
		holidays.sort(Comparator.comparing(NextHoliday::getDate));
		return holidays;
	}

	/**
	 * The state's bridge days of the year: working days whose day before and day after are both
	 * free. Each is named after the holiday next to it.
	 */
	public List<NextHoliday> getBridgeDays(FederalState state, int year) {
		// The map keys days by dayKey and keeps each day's holiday name. The years before and
		// after are included so that 1 January and 31 December can check neighbours across the
		// year boundary. When two holidays share a day, the later put wins.
		Map<Integer, String> holidays = new HashMap<>();
		for (int y = year - 1; y <= year + 1; y++) {
			for (NextHoliday holiday : getPublicHolidays(state, y)) {
				holidays.put(dayKey(holiday.getDate()), holiday.getName());
			}
		}
		List<NextHoliday> bridgeDays = new ArrayList<>();
		// Walks every day of the year; the year check ends the loop after 31 December.
		for (Calendar day = new GregorianCalendar(year, Calendar.JANUARY, 1);
		     day.get(Calendar.YEAR) == year; day.add(Calendar.DAY_OF_MONTH, 1)) {
			Calendar before = shifted(day, -1);
			Calendar after = shifted(day, 1);
			// For example, Himmelfahrt 2024 falls on Thursday 9 May, so Friday 10 May is a working
			// day between a holiday and a Saturday and counts as a bridge day.
			if (!isFree(day, holidays) && isFree(before, holidays) && isFree(after, holidays)) {
				String name = holidays.get(dayKey(before));
				// At least one neighbour is always a holiday, since no working day lies between
				// two weekend days, so the name is never null. The day is cloned because the loop
				// keeps changing it.
				bridgeDays.add(new NextHoliday(name != null ? name : holidays.get(dayKey(after)),
						(Calendar) day.clone()));
			}
		}
		return bridgeDays;
	}

	/**
	 * The state's first public holiday on or after the given day.
	 */
	public NextHoliday getNextPublicHoliday(FederalState state, Calendar from) {
		// Dropping the time of day makes a holiday on the same day count, because holidays sit at
		// midnight and before compares instants. From 15:00 on 25 December, the result is 1.
		// Weihnachtstag.
		Calendar start = new GregorianCalendar(from.get(Calendar.YEAR), from.get(Calendar.MONTH),
				from.get(Calendar.DAY_OF_MONTH));
		// The year has no upper bound, but Neujahr of the next year always matches, so at most two
		// years are examined.
		for (int year = start.get(Calendar.YEAR); ; year++) {
			for (NextHoliday holiday : getPublicHolidays(state, year)) {
				if (!holiday.getDate().before(start)) {
					return holiday;
				}
			}
		}
	}

	/**
	 * The state's school holidays that touch the year, in date order: one that runs from December
	 * into January belongs to both years. A year that the data does not cover gives none.
	 */
	public List<Holiday> getSchoolHolidays(FederalState state, int year) {
		List<Holiday> holidays = new ArrayList<>();
		// Filters the list for all states, so the same year rule and order hold here.
		for (Holiday holiday : getSchoolHolidays(year)) {
			if (holiday.getState() == state) {
				holidays.add(holiday);
			}
		}
		return holidays;
	}

	/**
	 * All states' school holidays that touch the year, in date order.
	 */
	public List<Holiday> getSchoolHolidays(int year) {
		List<Holiday> holidays = new ArrayList<>();
		for (Holiday holiday : readSchoolHolidays()) {
			// Kept when the year lies between the start year and the end year, so a holiday from
			// 23 December 2024 to 4 January 2025 appears for both 2024 and 2025.
			if (holiday.getStart().get(Calendar.YEAR) <= year && holiday.getEnd().get(Calendar.YEAR) >= year) {
				holidays.add(holiday);
			}
		}
		return holidays;
	}

	/**
	 * The asset's lines "code;name;first day;last day", sorted by first day, then by state.
	 */
	private List<Holiday> readSchoolHolidays() {
		// Later calls return the cached list without touching the asset.
		if (schoolHolidays != null) {
			return schoolHolidays;
		}
		List<Holiday> holidays = new ArrayList<>();
		// An IOException is rethrown as UncheckedIOException, so callers need no throws clause.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				context.getAssets().open(SCHOOL_HOLIDAYS_ASSET), StandardCharsets.UTF_8))) {
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				// Empty lines and lines that start with # are skipped.
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				// valueOf throws for a state code that has no constant, and a line with fewer than
				// four fields throws when it is indexed.
				String[] fields = line.split(";");
				holidays.add(new Holiday(FederalState.valueOf(fields[0]), fields[1],
						DateHelper.parseDate(fields[2]), DateHelper.parseDate(fields[3])));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		// Ties on the first day are broken by enum order, so BW comes before BY.
		holidays.sort(Comparator.comparing(Holiday::getStart).thenComparing(Holiday::getState));
		// The cache is set only after a full read, so a read that throws leaves it null and the
		// next call reads the asset again.
		schoolHolidays = holidays;
		return holidays;
	}

	/**
	 * Easter Sunday by the Gregorian computus.
	 */
	static Calendar easterSunday(int year) {
		// The anonymous Gregorian computus. For 2024: a=10, b=20, c=24, h=4, l=5 and m=0, so
		// h+l-7m+114=123, which gives month 123/31=3 and day 123%31+1=31, Easter on 31 March.
		int a = year % 19;
		int b = year / 100;
		int c = year % 100;
		int d = b / 4;
		int e = b % 4;
		int f = (b + 8) / 25;
		int g = (b - f + 1) / 3;
		int h = (19 * a + b - d - g + 15) % 30;
		int i = c / 4;
		int k = c % 4;
		int l = (32 + 2 * e + 2 * i - h - k) % 7;
		int m = (a + 11 * h + 22 * l) / 451;
		int month = (h + l - 7 * m + 114) / 31;
		int day = (h + l - 7 * m + 114) % 31 + 1;
		// Calendar counts months from 0, so month 3 becomes MARCH.
		return new GregorianCalendar(year, month - 1, day);
	}

	private static void add(List<NextHoliday> holidays, String name, int year, int month, int day) {
		holidays.add(new NextHoliday(name, new GregorianCalendar(year, month, day)));
	}

	private static void addAfterEaster(List<NextHoliday> holidays, String name, Calendar easter,
	                                   int days) {
		holidays.add(new NextHoliday(name, shifted(easter, days)));
	}

	private static Calendar shifted(Calendar day, int days) {
		// The input is cloned and never changed, which lets one Easter date serve every offset.
		Calendar result = (Calendar) day.clone();
		result.add(Calendar.DAY_OF_MONTH, days);
		return result;
	}

	private static int dayKey(Calendar day) {
		// DAY_OF_YEAR is at most 366, so multiplying the year by 1000 keeps keys unique: 31
		// December 2024 becomes 2024366.
		return day.get(Calendar.YEAR) * 1000 + day.get(Calendar.DAY_OF_YEAR);
	}

	private static boolean isFree(Calendar day, Map<Integer, String> holidays) {
		int weekday = day.get(Calendar.DAY_OF_WEEK);
		// Saturdays, Sundays and days in the map count as free.
		return weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY
				|| holidays.containsKey(dayKey(day));
	}
}
