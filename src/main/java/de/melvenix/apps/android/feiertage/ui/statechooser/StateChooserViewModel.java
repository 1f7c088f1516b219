/*
 * Offers every FederalState constant, in declaration order, as one list. The LiveData holds this
 * list from construction on, so an observer receives it as soon as it starts observing.
 */
package de.melvenix.apps.android.feiertage.ui.statechooser;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Arrays;
import java.util.List;

import de.melvenix.apps.android.feiertage.model.state.FederalState;

/**
 * The 16 states that the chooser offers.
 */
public class StateChooserViewModel extends ViewModel {

	private final MutableLiveData<List<FederalState>> states =
			new MutableLiveData<>(Arrays.asList(FederalState.values()));

	public LiveData<List<FederalState>> getStates() {
		return states;
	}
}
