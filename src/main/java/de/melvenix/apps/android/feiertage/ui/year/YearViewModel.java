/*
 * Builds the year view's data. setSelection stores the settings and passes their state to
 * StateYearViewModel, and the update override fills a headline and twelve per-month holders. The
 * headline is set at once on the calling thread. The months are built on the database executor
 * from all stored birthdays and vacations and then posted back. Each run works on copies of year
 * and settings taken when it was started, so a later change does not alter a run that is already
 * queued.
 */
package de.melvenix.apps.android.feiertage.ui.year;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import de.melvenix.apps.android.feiertage.config.AppSettings;
import de.melvenix.apps.android.feiertage.data.geburtstage.Birthday;
import de.melvenix.apps.android.feiertage.model.state.FederalState;
import de.melvenix.apps.android.feiertage.model.vacation.Vacation;
import de.melvenix.apps.android.feiertage.persistence.AppDatabase;
import de.melvenix.apps.android.feiertage.ui.StateYearViewModel;
import de.melvenix.apps.android.feiertage.ui.custom.MonthViewModel;

/**
 * The twelve months of the year shown, marked for the selected state and settings; the stored
 * birthdays and vacations are read off the main thread.
 */
public class YearViewModel extends StateYearViewModel {

	private final MutableLiveData<String> headline = new MutableLiveData<>();
	/**
	 * One holder per month, index 0 for January through 11 for December, like Calendar.MONTH. The
	 * constructor fills the list and nothing else adds or removes holders, so the month getters
	 * can index it directly.
	 */
	private final List<MutableLiveData<MonthViewModel>> months = new ArrayList<>();
	/**
	 * Null until setSelection runs; update hands whatever value it holds to every MonthViewModel
	 * it builds.
	 */
	private AppSettings settings;

	public YearViewModel(Application application) {
		super(application);
		for (int month = 0; month < 12; month++) {
			months.add(new MutableLiveData<>());
		}
	}

	public void setSelection(AppSettings settings) {
		this.settings = settings;
		setSelectedState(FederalState.valueOf(settings.getState()));
	}

	@Override
	protected void update() {
		// setValue ties this step to the main thread; for year 2026 the headline is the state's
		// name, a space and 2026.
		headline.setValue(state.getName() + " " + year);
		// Copied now because the task runs later on another thread, and year or settings may
		// change in the meantime.
		int shownYear = year;
		AppSettings shownSettings = settings;
		AppDatabase database = AppDatabase.getInstance(getApplication());
		AppDatabase.databaseExecutor.execute(() -> {
			List<Birthday> birthdays = database.birthdayDao().getAll();
			List<Vacation> vacations = database.holidayDao().getAll();
			// postValue because this runs off the main thread; every month receives the same
			// birthday and vacation lists, with a zero-based month index.
			for (int month = 0; month < 12; month++) {
				months.get(month).postValue(new MonthViewModel(shownYear, month, shownSettings, repository,
						birthdays, vacations));
			}
		});
	}

	public int getYear() {
		return year;
	}

	public LiveData<String> getHeadline() {
		return headline;
	}

	public LiveData<MonthViewModel> getJanuary() {
		return months.get(0);
	}

	public LiveData<MonthViewModel> getFebruary() {
		return months.get(1);
	}

	public LiveData<MonthViewModel> getMarch() {
		return months.get(2);
	}

	public LiveData<MonthViewModel> getApril() {
		return months.get(3);
	}

	public LiveData<MonthViewModel> getMay() {
		return months.get(4);
	}

	public LiveData<MonthViewModel> getJune() {
		return months.get(5);
	}

	public LiveData<MonthViewModel> getJuly() {
		return months.get(6);
	}

	public LiveData<MonthViewModel> getAugust() {
		return months.get(7);
	}

	public LiveData<MonthViewModel> getSeptember() {
		return months.get(8);
	}

	public LiveData<MonthViewModel> getOctober() {
		return months.get(9);
	}

	public LiveData<MonthViewModel> getNovember() {
		return months.get(10);
	}

	public LiveData<MonthViewModel> getDecember() {
		return months.get(11);
	}
}
