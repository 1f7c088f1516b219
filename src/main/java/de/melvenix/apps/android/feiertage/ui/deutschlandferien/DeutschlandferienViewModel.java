package de.melvenix.apps.android.feiertage.ui.deutschlandferien;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.Calendar;
import java.util.List;

import de.melvenix.apps.android.feiertage.components.deutschlandferien.Holiday;
import de.melvenix.apps.android.feiertage.config.AppSettings;
import de.melvenix.apps.android.feiertage.data.repository.CalendarRepository;
import de.melvenix.apps.android.feiertage.util.DateHelper;

/**
 * The year whose school holidays of all states are shown, and the name of the month in view.
 */
public class DeutschlandferienViewModel {

	private final CalendarRepository repository;
	private final MutableLiveData<Integer> year = new MutableLiveData<>();
	private final MutableLiveData<String> yearText = new MutableLiveData<>();
	private final MutableLiveData<String> monthName = new MutableLiveData<>();

	public DeutschlandferienViewModel(CalendarRepository repository) {
		this.repository = repository;
	}

	/**
	 * All states are shown, so the settings change nothing here; the first call starts at the
	 * current year, and later calls keep the year in view.
	 */
	public void setSelection(AppSettings settings) {
		// The year is null only before the first call, so later calls keep the year in view.
		if (year.getValue() == null) {
			setYear(DateHelper.getCurrentYear());
		}
	}

	public void previousYear() {
		// Call only after setSelection. Before it the year is null, and unboxing it throws.
		setYear(year.getValue() - 1);
	}

	public void nextYear() {
		setYear(year.getValue() + 1);
	}

	/**
	 * A new year's list starts at its first entry, so the month name starts at that entry's month.
	 */
	private void setYear(int newYear) {
		// setValue: the caller must be on the main thread.
		yearText.setValue("Schulferien " + newYear);
		// No state is passed: the list covers all states.
		List<Holiday> holidays = repository.getSchoolHolidays(newYear);
		// A year with no entries shows an empty month name.
		monthName.setValue(holidays.isEmpty() ? "" : DateHelper.getMonthTitle(holidays.get(0).getStart()));
		// Set last, so observers of the year find the year text and month name already in place.
		year.setValue(newYear);
	}

	/**
	 * Called by the page callback with the day of the entry in view.
	 */
	public void setMonth(Calendar day) {
		monthName.setValue(DateHelper.getMonthTitle(day));
	}

	public LiveData<Integer> getYear() {
		return year;
	}

	public LiveData<String> getYearText() {
		return yearText;
	}

	public LiveData<String> getMonthName() {
		return monthName;
	}
}
