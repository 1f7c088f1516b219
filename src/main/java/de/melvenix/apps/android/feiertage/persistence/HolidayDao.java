package de.melvenix.apps.android.feiertage.persistence;

import java.util.List;

import de.melvenix.apps.android.feiertage.model.vacation.Vacation;

/**
 * The holiday table, the user's vacations. Room refuses these calls on the main thread.
 */
public interface HolidayDao {

	/** All vacations, the earliest first. */
	List<Vacation> getAll();

	/** The vacation with the id, or null. */
	Vacation getById(int id);

	/**
	 * Adds the vacation; an id of 0 lets the database choose a new one.
	 */
	void insert(Vacation vacation);

	void update(Vacation vacation);

	/**
	 * Removes the row with the vacation's id; the other fields are not compared.
	 */
	void delete(Vacation vacation);
}
