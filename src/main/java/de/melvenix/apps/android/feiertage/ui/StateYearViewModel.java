package de.melvenix.apps.android.feiertage.ui;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import de.melvenix.apps.android.feiertage.data.repository.CalendarRepository;
import de.melvenix.apps.android.feiertage.model.state.FederalState;
import de.melvenix.apps.android.feiertage.util.DateHelper;

/**
 * A screen's figures for the selected state in the year shown, starting at the current year;
 * update() fills them anew whenever the state or the year changes.
 */
public abstract class StateYearViewModel extends AndroidViewModel {

	protected final CalendarRepository repository;
	/**
	 * Null until setSelectedState is first called; the subclasses' update() reads it.
	 */
	protected FederalState state;
	protected int year = DateHelper.getCurrentYear();

	protected StateYearViewModel(Application application) {
		super(application);
		repository = new CalendarRepository(application);
	}

	/**
	 * The subclasses' update() uses setValue, so this and the year methods must run on the main
	 * thread.
	 */
	public void setSelectedState(FederalState state) {
		this.state = state;
		update();
	}

	public void previousYear() {
		// The year has no bounds; it moves one step per call.
		year--;
		update();
	}

	public void nextYear() {
		year++;
		update();
	}

	protected abstract void update();
}
