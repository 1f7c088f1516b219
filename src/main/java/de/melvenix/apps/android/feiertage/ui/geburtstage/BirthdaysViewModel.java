/*
 * Reads all birthdays through BirthdayDao on the database executor and posts them to a LiveData
 * the screen observes.
 */
package de.melvenix.apps.android.feiertage.ui.geburtstage;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import de.melvenix.apps.android.feiertage.data.geburtstage.Birthday;
import de.melvenix.apps.android.feiertage.persistence.AppDatabase;

/**
 * All stored birthdays, read anew on refresh().
 */
public class BirthdaysViewModel extends AndroidViewModel {

	private final MutableLiveData<List<Birthday>> birthdays = new MutableLiveData<>();

	public BirthdaysViewModel(Application application) {
		super(application);
	}

	public void refresh() {
		AppDatabase database = AppDatabase.getInstance(getApplication());
		// postValue hands the list to the main thread; if two refreshes finish before it runs,
		// observers get only the later list. Nothing is posted until refresh is first called.
		AppDatabase.databaseExecutor.execute(() -> birthdays.postValue(database.birthdayDao().getAll()));
	}

	public LiveData<List<Birthday>> getBirthdays() {
		return birthdays;
	}
}
