package de.melvenix.apps.android.feiertage.model.birthday;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import de.melvenix.apps.android.feiertage.data.geburtstage.Birthday;

/**
 * Finds birthdays by their day and month, whatever the year of birth.
 */
public class BirthdayFinder {

	private final List<Birthday> birthdays;

	public BirthdayFinder(List<Birthday> birthdays) {
		this.birthdays = birthdays;
	}

	/** The birthday whose next anniversary, today included, comes first, or null when there is none. */
	public Birthday findNext(Calendar now) {
		Birthday next = null;
		Calendar nextDate = null;
		for (Birthday birthday : birthdays) {
			Calendar anniversary = nextAnniversary(birthday.getBirthdate(), now);
			// Only a strictly earlier date replaces the current one, so on a tie the earlier list
			// entry wins. An empty list gives null.
			if (nextDate == null || anniversary.before(nextDate)) {
				next = birthday;
				nextDate = anniversary;
			}
		}
		return next;
	}

	/** The next anniversary of the birth date, today included. */
	public static Calendar nextAnniversary(Calendar birthdate, Calendar now) {
		// The time of day is dropped so that an anniversary today is not before today and stays in
		// this year.
		Calendar today = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH),
				now.get(Calendar.DAY_OF_MONTH));
		// GregorianCalendar is lenient: a 29 February birthday becomes 1 March in a year without
		// that day.
		Calendar anniversary = new GregorianCalendar(today.get(Calendar.YEAR),
				birthdate.get(Calendar.MONTH), birthdate.get(Calendar.DAY_OF_MONTH));
		if (anniversary.before(today)) {
			anniversary.add(Calendar.YEAR, 1);
		}
		return anniversary;
	}

	/** Every birthday on the day and month of the date. */
	public List<Birthday> findOnDate(Calendar date) {
		List<Birthday> found = new ArrayList<>();
		for (Birthday birthday : birthdays) {
			Calendar birthdate = birthday.getBirthdate();
			// Only month and day are compared, so a 29 February birthday matches 29 February
			// alone.
			if (birthdate.get(Calendar.MONTH) == date.get(Calendar.MONTH)
					&& birthdate.get(Calendar.DAY_OF_MONTH) == date.get(Calendar.DAY_OF_MONTH)) {
				found.add(birthday);
			}
		}
		return found;
	}
}
