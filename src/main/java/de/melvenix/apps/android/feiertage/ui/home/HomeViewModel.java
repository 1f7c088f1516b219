/*
 * Publishes text and the next holiday for the home screen, all four values recomputed in update()
 * whenever the state or year held by StateYearViewModel changes.
 */
package de.melvenix.apps.android.feiertage.ui.home;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.Calendar;

import de.melvenix.apps.android.feiertage.data.feiertage.NextHoliday;
import de.melvenix.apps.android.feiertage.ui.StateYearViewModel;

/**
 * The home screen's figures for the selected state: the public holidays and bridge days of the
 * year shown, and the next public holiday from today.
 */
public class HomeViewModel extends StateYearViewModel {

	private final MutableLiveData<String> headline = new MutableLiveData<>();
	private final MutableLiveData<String> feiertageCount = new MutableLiveData<>();
	private final MutableLiveData<String> brueckentageCount = new MutableLiveData<>();
	private final MutableLiveData<NextHoliday> nextHoliday = new MutableLiveData<>();

	public HomeViewModel(Application application) {
		super(application);
	}

	@Override
	protected void update() {
		headline.setValue(state.getName() + " " + year);
		// The count is always followed by the plural word, also for one holiday.
		feiertageCount.setValue(repository.getPublicHolidays(state, year).size() + " Feiertage");
		int bridgeDays = repository.getBridgeDays(state, year).size();
		// Example: 1 gives "1 Brückentag", while 0 and 3 give "0 Brückentage" and "3 Brückentage".
		brueckentageCount.setValue(bridgeDays + (bridgeDays == 1 ? " Brückentag" : " Brückentage"));
		// The next holiday is looked up from the current moment, not from the year shown, so it
		// does not follow the year being paged.
		nextHoliday.setValue(repository.getNextPublicHoliday(state, Calendar.getInstance()));
	}

	public LiveData<String> getHeadline() {
		return headline;
	}

	public LiveData<String> getFeiertageCount() {
		return feiertageCount;
	}

	public LiveData<String> getBrueckentageCount() {
		return brueckentageCount;
	}

	public LiveData<NextHoliday> getNextHoliday() {
		return nextHoliday;
	}
}
