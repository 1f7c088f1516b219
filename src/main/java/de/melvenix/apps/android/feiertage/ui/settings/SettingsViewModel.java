/*
 * Keeps the settings screen's values as LiveData that the screen observes. setAppSettings copies
 * each value from an AppSettings into its own holder, and the getters return those holders typed
 * as LiveData, so callers get no setter. The holders start with no value, so observers receive
 * nothing until setAppSettings has run once.
 */
package de.melvenix.apps.android.feiertage.ui.settings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import de.melvenix.apps.android.feiertage.config.AppSettings;
import de.melvenix.apps.android.feiertage.model.state.FederalState;

/**
 * What the settings screen shows of the AppSettings: the selected state and the four flags.
 */
public class SettingsViewModel extends ViewModel {

	private final MutableLiveData<FederalState> selectedFederalState = new MutableLiveData<>();
	private final MutableLiveData<Boolean> showFerien = new MutableLiveData<>();
	private final MutableLiveData<Boolean> showFeiertage = new MutableLiveData<>();
	private final MutableLiveData<Boolean> showCalendarWeeks = new MutableLiveData<>();
	private final MutableLiveData<Boolean> circleCalendarStyle = new MutableLiveData<>();

	/**
	 * setValue must be called on the main thread, and each call notifies that holder's active
	 * observers at once, one holder after another.
	 */
	public void setAppSettings(AppSettings settings) {
		// Enum.valueOf turns the stored state name into its constant; it throws
		// IllegalArgumentException for a name that matches no constant and NullPointerException
		// for null.
		selectedFederalState.setValue(FederalState.valueOf(settings.getState()));
		showFerien.setValue(settings.isShowFerien());
		showFeiertage.setValue(settings.isShowFeiertage());
		showCalendarWeeks.setValue(settings.isShowCalendarWeeks());
		circleCalendarStyle.setValue(settings.isCircleCalendarStyle());
	}

	public LiveData<FederalState> getSelectedFederalState() {
		return selectedFederalState;
	}

	public LiveData<Boolean> getShowFerien() {
		return showFerien;
	}

	public LiveData<Boolean> getShowFeiertage() {
		return showFeiertage;
	}

	public LiveData<Boolean> getShowCalendarWeeks() {
		return showCalendarWeeks;
	}

	public LiveData<Boolean> getCircleCalendarStyle() {
		return circleCalendarStyle;
	}
}
