/*
 * Publishes a headline and the bridge-day list for the state and year held by StateYearViewModel,
 * both recomputed together in update() whenever the state or year changes.
 */
package de.melvenix.apps.android.feiertage.ui.brueckentage;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import de.melvenix.apps.android.feiertage.config.AppSettings;
import de.melvenix.apps.android.feiertage.data.feiertage.NextHoliday;
import de.melvenix.apps.android.feiertage.model.state.FederalState;
import de.melvenix.apps.android.feiertage.ui.StateYearViewModel;

/**
 * The bridge days of the selected state in the year shown.
 */
public class BrueckentageViewModel extends StateYearViewModel {

	private final MutableLiveData<String> headline = new MutableLiveData<>();
	private final MutableLiveData<List<NextHoliday>> bridgeDays = new MutableLiveData<>();

	public BrueckentageViewModel(Application application) {
		super(application);
	}

	/**
	 * The settings' state string must be the exact name of a FederalState constant, or valueOf
	 * throws. Call this before previousYear or nextYear, because update() reads state, which is
	 * null until set.
	 */
	public void update(AppSettings settings) {
		setSelectedState(FederalState.valueOf(settings.getState()));
	}

	@Override
	protected void update() {
		headline.setValue("Brückentage " + state.getName() + " " + year);
		bridgeDays.setValue(repository.getBridgeDays(state, year));
	}

	public LiveData<String> getHeadline() {
		return headline;
	}

	public LiveData<List<NextHoliday>> getBridgeDays() {
		return bridgeDays;
	}
}
