/*
 * Checks CalendarRepository's computed public holidays, Easter dates, bridge days and next holiday
 * against fixed dates, without starting Android. Results are compared as lists of dd.MM.yyyy date
 * texts followed by the name, so a failing assertion shows readable lists.
 */
package de.melvenix.apps.android.feiertage.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import de.melvenix.apps.android.feiertage.data.feiertage.NextHoliday;
import de.melvenix.apps.android.feiertage.model.state.FederalState;
import de.melvenix.apps.android.feiertage.util.DateHelper;

public class CalendarRepositoryTest {

	/**
	 * Built with a null argument; the tests call only the date computations.
	 */
	private final CalendarRepository repository = new CalendarRepository(null);

	/**
	 * Turns each day into a text such as 01.01.2025 Neujahr and keeps the list order, so
	 * assertEquals also checks the order.
	 */
	private static List<String> describe(List<NextHoliday> days) {
		List<String> texts = new ArrayList<>();
		for (NextHoliday day : days) {
			texts.add(DateHelper.formatDate(day.getDate()) + " " + day.getName());
		}
		return texts;
	}

	/**
	 * Looks for an exact name match among the state's holidays of that year.
	 */
	private boolean hasHoliday(FederalState state, int year, String name) {
		for (NextHoliday holiday : repository.getPublicHolidays(state, year)) {
			if (holiday.getName().equals(name)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void listsAStatesHolidaysOfAYearInDateOrder() {
		// For BB in 2025, Easter Sunday falls on 20 April. Karfreitag is two days earlier,
		// Ostermontag one day later, Christi Himmelfahrt 39 days later (29 May) and Pfingstsonntag
		// 49 days later (8 June).
		assertEquals(Arrays.asList("01.01.2025 Neujahr", "18.04.2025 Karfreitag",
				"20.04.2025 Ostersonntag", "21.04.2025 Ostermontag", "01.05.2025 Tag der Arbeit",
				"29.05.2025 Christi Himmelfahrt", "08.06.2025 Pfingstsonntag",
				"09.06.2025 Pfingstmontag", "03.10.2025 Tag der Deutschen Einheit",
				"31.10.2025 Reformationstag", "25.12.2025 1. Weihnachtstag",
				"26.12.2025 2. Weihnachtstag"), describe(repository.getPublicHolidays(FederalState.BB, 2025)));
		// For BW in 2026 (Easter on 5 April), the list has no Ostersonntag or Pfingstsonntag. It
		// adds Heilige Drei Könige, Fronleichnam 60 days after Easter (4 June) and Allerheiligen.
		assertEquals(Arrays.asList("01.01.2026 Neujahr", "06.01.2026 Heilige Drei Könige",
				"03.04.2026 Karfreitag", "06.04.2026 Ostermontag", "01.05.2026 Tag der Arbeit",
				"14.05.2026 Christi Himmelfahrt", "25.05.2026 Pfingstmontag",
				"04.06.2026 Fronleichnam", "03.10.2026 Tag der Deutschen Einheit",
				"01.11.2026 Allerheiligen", "25.12.2026 1. Weihnachtstag",
				"26.12.2026 2. Weihnachtstag"), describe(repository.getPublicHolidays(FederalState.BW, 2026)));
	}

	@Test
	public void findsEasterByTheGregorianComputus() {
		// The cases lie near both ends of the possible range: 23 March 2008 is one day after the
		// earliest date, 22 March, and 25 April 2038 is the latest possible date.
		assertEquals("23.03.2008", DateHelper.formatDate(CalendarRepository.easterSunday(2008)));
		assertEquals("31.03.2024", DateHelper.formatDate(CalendarRepository.easterSunday(2024)));
		assertEquals("25.04.2038", DateHelper.formatDate(CalendarRepository.easterSunday(2038)));
	}

	@Test
	public void bussUndBettagIsTheWednesdayBeforeThe23rdOfNovember() {
		// 23 November 2022 is itself a Wednesday, 22 November 2023 is one
		assertTrue(describe(repository.getPublicHolidays(FederalState.SN, 2022)).contains("16.11.2022 Buß- und Bettag"));
		// 22 November 2023 is a Wednesday before the 23rd, so it is taken itself rather than the
		// Wednesday a week earlier.
		assertTrue(describe(repository.getPublicHolidays(FederalState.SN, 2023)).contains("22.11.2023 Buß- und Bettag"));
		// BY has no Buß- und Bettag, so the day depends on the state.
		assertFalse(hasHoliday(FederalState.BY, 2023, "Buß- und Bettag"));
	}

	@Test
	public void holidaysIntroducedInAYearCountFromThatYearOn() {
		// Each pair checks the year before a holiday starts and the year it starts, which pins the
		// boundary: BE from 2019, MV from 2023, HB from 2018, TH from 2019.
		assertFalse(hasHoliday(FederalState.BE, 2018, "Internationaler Frauentag"));
		assertTrue(hasHoliday(FederalState.BE, 2019, "Internationaler Frauentag"));
		assertFalse(hasHoliday(FederalState.MV, 2022, "Internationaler Frauentag"));
		assertTrue(hasHoliday(FederalState.MV, 2023, "Internationaler Frauentag"));
		assertFalse(hasHoliday(FederalState.HB, 2017, "Reformationstag"));
		assertTrue(hasHoliday(FederalState.HB, 2018, "Reformationstag"));
		assertFalse(hasHoliday(FederalState.TH, 2018, "Weltkindertag"));
		assertTrue(hasHoliday(FederalState.TH, 2019, "Weltkindertag"));
	}

	@Test
	public void aBridgeDayIsAWorkingDayBetweenTwoFreeDays() {
		// For BW in 2026, Friday 2 January follows Neujahr on a Thursday and Monday 5 January
		// comes before Heilige Drei Könige on a Tuesday. The Fridays after Christi Himmelfahrt and
		// Fronleichnam, both Thursdays, complete the list, and each bridge day carries its
		// holiday's name.
		assertEquals(Arrays.asList("02.01.2026 Neujahr", "05.01.2026 Heilige Drei Könige",
				"15.05.2026 Christi Himmelfahrt", "05.06.2026 Fronleichnam"),
				describe(repository.getBridgeDays(FederalState.BW, 2026)));
		// Monday 31 December 2029 lies between a Sunday and the next year's Neujahr
		List<String> bridgeDays = describe(repository.getBridgeDays(FederalState.NW, 2029));
		// Only the last entry is checked, so the test holds whatever other bridge days NW has in
		// 2029.
		assertEquals("31.12.2029 Neujahr", bridgeDays.get(bridgeDays.size() - 1));
	}

	@Test
	public void theNextHolidayCountsTodayAndCrossesTheYearsEnd() {
		// GregorianCalendar months are zero-based, so 9 is October; even at 18:00 on 3 October,
		// that same day still counts as the next holiday.
		assertEquals("Tag der Deutschen Einheit",
				repository.getNextPublicHoliday(FederalState.HH, new GregorianCalendar(2026, 9, 3, 18, 0)).getName());
		// 11 is December; from 27 December the search crosses into the next year and finds 1
		// January 2027.
		assertEquals("01.01.2027", DateHelper.formatDate(
				repository.getNextPublicHoliday(FederalState.HH, new GregorianCalendar(2026, 11, 27)).getDate()));
	}
}
