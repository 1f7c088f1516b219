/*
 * Plain JUnit tests of the German dd.MM.yyyy date helper: rejected text, including null, an
 * impossible day and trailing characters, falls back to today when parsed, while a valid leap day
 * parses to midnight of that day.
 */
package de.melvenix.apps.android.feiertage.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateHelperTest {

	@Test
	public void emptyAndBadTextIsNoDateAndParsesAsToday() {
		String today = DateHelper.formatDate(Calendar.getInstance());
		// 31.02.2026 fails because February has no 31st, and 01.01.2026x because of the extra
		// character after the year.
		for (String text : new String[]{"", "kein Datum", "31.02.2026", "01.01.2026x", null}) {
			assertFalse(text, DateHelper.isValidDate(text));
			assertEquals(text, today, DateHelper.formatDate(DateHelper.parseDate(text)));
		}
	}

	@Test
	public void germanDatesParseToThatDay() {
		assertTrue(DateHelper.isValidDate("29.02.2024"));
		// Equality with a new GregorianCalendar means the parsed date carries no time of day.
		assertEquals(new GregorianCalendar(2024, Calendar.FEBRUARY, 29), DateHelper.parseDate("29.02.2024"));
		assertEquals("05.03.2026", DateHelper.formatDate(new GregorianCalendar(2026, Calendar.MARCH, 5)));
	}
}
