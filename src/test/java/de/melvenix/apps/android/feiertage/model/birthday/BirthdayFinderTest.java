/*
 * Checks BirthdayFinder on three birthdays, two of them on 30 December in different years, with
 * months zero-based as in GregorianCalendar.
 */
package de.melvenix.apps.android.feiertage.model.birthday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.GregorianCalendar;
import java.util.List;

import de.melvenix.apps.android.feiertage.data.geburtstage.Birthday;

public class BirthdayFinderTest {

	private final Birthday anna = new Birthday("Anna", new GregorianCalendar(1990, 0, 2));
	private final Birthday ben = new Birthday("Ben", new GregorianCalendar(1985, 11, 30));
	private final Birthday carl = new Birthday("Carl", new GregorianCalendar(2001, 11, 30));

	@Test
	public void theNextBirthdayComesAfterTheYearsEndOnceTheLastHasPassed() {
		BirthdayFinder finder = new BirthdayFinder(List.of(anna, ben, carl));
		// At 18:00 on 30 December, Ben's birthday that day still counts as next.
		assertEquals(ben, finder.findNext(new GregorianCalendar(2026, 11, 30, 18, 0)));
		// From 31 December no birthday is left in the year, so the search wraps to Anna on 2
		// January.
		assertEquals(anna, finder.findNext(new GregorianCalendar(2026, 11, 31)));
		// Both people born on 30 December are returned in list order although their birth years
		// differ.
		assertEquals(List.of(ben, carl), finder.findOnDate(new GregorianCalendar(2026, 11, 30)));
		// A finder with an empty list gives null.
		assertNull(new BirthdayFinder(List.of()).findNext(new GregorianCalendar()));
	}
}
