/*
 * Publishes a headline and the school-holiday list of the held state and year, both rebuilt in
 * update() whenever the state or year changes.
 */
package de.melvenix.apps.android.feiertage.ui.ferien;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import de.melvenix.apps.android.feiertage.components.deutschlandferien.Holiday;
import de.melvenix.apps.android.feiertage.ui.StateYearViewModel;

/**
 * The school holidays of the selected state in the year shown.
 */
public class FerienViewModel extends StateYearViewModel {

	private final MutableLiveData<String> headline = new MutableLiveData<>();
	private final MutableLiveData<List<Holiday>> ferien = new MutableLiveData<>();

	public FerienViewModel(Application application) {
		super(application);
	}

	/**
	 * There is no settings entry here, so setSelectedState must be called before previousYear or
	 * nextYear, or state is still null when read.
	 */
	@Override
	protected void update() {
		headline.setValue("Schulferien " + state.getName() + " " + year);
		ferien.setValue(repository.getSchoolHolidays(state, year));
	}

	public LiveData<String> getHeadline() {
		return headline;
	}

	public LiveData<List<Holiday>> getFerien() {
		return ferien;
	}
}
