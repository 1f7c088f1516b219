package de.melvenix.apps.android.feiertage.persistence;

import java.util.List;

import de.melvenix.apps.android.feiertage.data.geburtstage.Birthday;

/**
 * The birthday table. Room refuses these calls on the main thread.
 */
public interface BirthdayDao {

	/** All birthdays in the order of the year: month, then day. */
	List<Birthday> getAll();

	/** The birthday with the id, or null. */
	Birthday getById(int id);

	/**
	 * An id of 0 lets the table assign one.
	 */
	void insert(Birthday birthday);

	/**
	 * Update and delete find the row by id.
	 */
	void update(Birthday birthday);

	void delete(Birthday birthday);
}
