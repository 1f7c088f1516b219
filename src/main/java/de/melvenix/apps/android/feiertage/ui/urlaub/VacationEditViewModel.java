/*
 * Ties the generic EditViewModel to vacations by passing holidayDao calls to the inherited load
 * and write helpers. The loaded vacation is read back through the inherited item holder.
 */
package de.melvenix.apps.android.feiertage.ui.urlaub;

import android.app.Application;

import androidx.lifecycle.LiveData;

import de.melvenix.apps.android.feiertage.model.vacation.Vacation;
import de.melvenix.apps.android.feiertage.ui.EditViewModel;

/**
 * The vacation that the add and edit screen shows, and its writes.
 */
public class VacationEditViewModel extends EditViewModel<Vacation> {

	public VacationEditViewModel(Application application) {
		super(application);
	}

	public void loadVacation(int id) {
		load(database.holidayDao()::getById, id);
	}

	public LiveData<Vacation> getVacation() {
		return item;
	}

	public void insertVacation(Vacation vacation) {
		write(database.holidayDao()::insert, vacation);
	}

	public void updateVacation(Vacation vacation) {
		write(database.holidayDao()::update, vacation);
	}

	public void deleteVacation() {
		// Deletes whatever item holds at call time, which is the vacation last delivered by
		// loadVacation; before any delivery getValue returns null.
		write(database.holidayDao()::delete, item.getValue());
	}
}
