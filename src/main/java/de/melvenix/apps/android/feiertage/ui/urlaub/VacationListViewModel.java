/*
 * The constructor starts a single query for all vacations on the database executor, and postValue
 * hands the result to the main thread. release only sets a flag, which the background task checks
 * just before posting, so a result that arrives after release is dropped and the holder stays
 * empty.
 */
package de.melvenix.apps.android.feiertage.ui.urlaub;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import de.melvenix.apps.android.feiertage.model.vacation.Vacation;
import de.melvenix.apps.android.feiertage.persistence.AppDatabase;

/**
 * All stored vacations, read once when the model is made; after release() a read still running
 * is not handed on.
 */
public class VacationListViewModel extends AndroidViewModel {

	private final MutableLiveData<List<Vacation>> vacations = new MutableLiveData<>();
	/**
	 * volatile, so the executor thread sees the write that release makes on another thread.
	 */
	private volatile boolean released;

	public VacationListViewModel(Application application) {
		super(application);
		AppDatabase database = AppDatabase.getInstance(application);
		AppDatabase.databaseExecutor.execute(() -> {
			List<Vacation> all = database.holidayDao().getAll();
			if (!released) {
				vacations.postValue(all);
			}
		});
	}

	public LiveData<List<Vacation>> getVacations() {
		return vacations;
	}

	public void release() {
		released = true;
	}
}
