/*
 * Binds the birthday screen to BirthdayDao: each call hands a DAO method to EditViewModel, which
 * runs it on the database executor.
 */
package de.melvenix.apps.android.feiertage.ui.geburtstage;

import android.app.Application;

import androidx.lifecycle.LiveData;

import de.melvenix.apps.android.feiertage.data.geburtstage.Birthday;
import de.melvenix.apps.android.feiertage.ui.EditViewModel;

/**
 * The birthday that the add and edit screen shows, and its writes.
 */
public class BirthdayAddEditViewModel extends EditViewModel<Birthday> {

	public BirthdayAddEditViewModel(Application application) {
		super(application);
	}

	public void loadBirthday(int id) {
		load(database.birthdayDao()::getById, id);
	}

	public LiveData<Birthday> getBirthday() {
		return item;
	}

	public void insert(Birthday birthday) {
		write(database.birthdayDao()::insert, birthday);
	}

	public void update(Birthday birthday) {
		write(database.birthdayDao()::update, birthday);
	}

	public void delete() {
		// Deletes the birthday last delivered by loadBirthday, read at the time of the call;
		// before that load has arrived, item holds null.
		write(database.birthdayDao()::delete, item.getValue());
	}
}
