/*
 * Publishes the year as text and the public holidays of the held state and year, refreshed by
 * update() on every state or year change.
 */
package de.melvenix.apps.android.feiertage.ui.feiertage;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import de.melvenix.apps.android.feiertage.config.AppSettings;
import de.melvenix.apps.android.feiertage.data.feiertage.NextHoliday;
import de.melvenix.apps.android.feiertage.model.state.FederalState;
import de.melvenix.apps.android.feiertage.ui.StateYearViewModel;

/**
 * The public holidays of the selected state in the year shown.
 */
public class FeiertageViewModel extends StateYearViewModel {

	private final MutableLiveData<String> yearText = new MutableLiveData<>();
	private final MutableLiveData<List<NextHoliday>> holidays = new MutableLiveData<>();

	public FeiertageViewModel(Application application) {
		super(application);
	}

	/**
	 * The settings' state string must name a FederalState constant exactly, else valueOf throws;
	 * this must run before any year change, since update() dereferences state.
	 */
	public void setSelection(AppSettings settings) {
		setSelectedState(FederalState.valueOf(settings.getState()));
	}

	@Override
	protected void update() {
		// Only the bare year number, unlike the other screens' headlines.
		yearText.setValue(String.valueOf(year));
		holidays.setValue(repository.getPublicHolidays(state, year));
	}

	public LiveData<String> getYearText() {
		return yearText;
	}

	public LiveData<List<NextHoliday>> getHolidays() {
		return holidays;
	}
}
