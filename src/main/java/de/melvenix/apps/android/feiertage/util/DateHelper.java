/*
 * Formats and parses German dates with a new strict SimpleDateFormat on each call, because that
 * class keeps mutable state that threads must not share. Before parsing, a regular expression
 * checks the shape of the text. parseDate falls back to today when either the check or the parse
 * fails, and isValidDate reports the same outcome as a boolean.
 */
package de.melvenix.apps.android.feiertage.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * German date texts (dd.MM.yyyy) and the current year and month.
 */
public final class DateHelper {

	private DateHelper() {
	}

	private static SimpleDateFormat dateFormat() {
		SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy", Locale.GERMANY);
		// Non-lenient, so 31.02.1990 fails to parse instead of rolling over into March.
		format.setLenient(false);
		return format;
	}

	public static String formatDate(Calendar date) {
		return dateFormat().format(date.getTime());
	}

	private static Date toDate(String text) {
		// Accepts a one- or two-digit day and month and an exactly four-digit year, so 1.3.1990
		// passes and 15.03.90 fails. matches covers the whole text, which rules out the trailing
		// characters that parse with a ParsePosition would ignore.
		if (text == null || !text.matches("\\d{1,2}\\.\\d{1,2}\\.\\d{4}")) {
			return null;
		}
		// This form of parse returns null instead of throwing when the text cannot be read, for
		// example 31.02.1990.
		return dateFormat().parse(text, new ParsePosition(0));
	}

	/**
	 * The day that the text names, at midnight; text that is empty or no date gives today.
	 */
	public static Calendar parseDate(String text) {
		Calendar date = Calendar.getInstance();
		Date parsed = toDate(text);
		if (parsed != null) {
			date.setTime(parsed);
		}
		// Rebuilding from year, month and day drops the time of day, so today also comes back at
		// midnight.
		return new GregorianCalendar(date.get(Calendar.YEAR), date.get(Calendar.MONTH),
				date.get(Calendar.DAY_OF_MONTH));
	}

	public static boolean isValidDate(String text) {
		return toDate(text) != null;
	}

	public static boolean isSameDay(Calendar first, Calendar second) {
		// Compares year and day of year only, so two different times on the same date match.
		return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
				&& first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
	}

	public static int getCurrentYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/**
	 * The current month, zero-based like Calendar.MONTH.
	 */
	public static int getCurrentMonth() {
		return Calendar.getInstance().get(Calendar.MONTH);
	}

	public static String getMonthTitle(Calendar date) {
		return new SimpleDateFormat("MMMM", Locale.GERMANY).format(date.getTime());
	}

	public static String formatDisplayDate(Calendar date) {
		return new SimpleDateFormat("d. MMMM", Locale.GERMANY).format(date.getTime());
	}
}
