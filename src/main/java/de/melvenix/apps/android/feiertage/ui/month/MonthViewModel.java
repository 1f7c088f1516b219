/*
 * Builds the month screen's data from one selected day. Each call that moves the selection or sets
 * the settings runs update(), which publishes the headline, day text, visible rows, ISO week
 * numbers and the 42 day cells. Nothing is published until setAppSettings supplies settings. Cells
 * are published twice: first marked only from the repository, then again with the birthdays and
 * vacations read on the database executor, together with the selected day's events.
 */
package de.melvenix.apps.android.feiertage.ui.month;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import de.melvenix.apps.android.feiertage.config.AppSettings;
import de.melvenix.apps.android.feiertage.data.geburtstage.Birthday;
import de.melvenix.apps.android.feiertage.data.repository.CalendarRepository;
import de.melvenix.apps.android.feiertage.model.vacation.Vacation;
import de.melvenix.apps.android.feiertage.persistence.AppDatabase;
import de.melvenix.apps.android.feiertage.ui.custom.DayViewModel;
import de.melvenix.apps.android.feiertage.util.DateHelper;

/**
 * The month screen: the grid of the month that holds the selected day, Monday first, its ISO week
 * numbers, and what falls on the selected day. The stored birthdays and vacations are read off the
 * main thread.
 */
public class MonthViewModel extends AndroidViewModel {

	private final CalendarRepository repository;
	private final MutableLiveData<String> headline = new MutableLiveData<>();
	private final MutableLiveData<Boolean> showWeekNumbers = new MutableLiveData<>();
	private final MutableLiveData<Boolean> showLine5 = new MutableLiveData<>();
	private final MutableLiveData<Boolean> showLine6 = new MutableLiveData<>();
	private final MutableLiveData<List<DayViewModel>> days = new MutableLiveData<>();
	private final MutableLiveData<List<String>> weekNumbers = new MutableLiveData<>();
	private final MutableLiveData<String> selectedDayText = new MutableLiveData<>();
	private final MutableLiveData<List<String>> events = new MutableLiveData<>();
	private AppSettings settings;
	/**
	 * Kept at midnight of a day (see today()), so only its date counts.
	 */
	private Calendar selected = today();

	public MonthViewModel(Application application) {
		super(application);
		repository = new CalendarRepository(application);
	}

	/** Shows the month (0 for January); today is selected if it lies in it, else the first day. */
	public void setSelectedMonth(int year, int month) {
		Calendar today = today();
		if (today.get(Calendar.YEAR) == year && today.get(Calendar.MONTH) == month) {
			selectDay(year, month, today.get(Calendar.DAY_OF_MONTH));
		} else {
			selectDay(year, month, 1);
		}
	}

	public void setAppSettings(AppSettings settings) {
		this.settings = settings;
		update();
	}

	public void selectDay(int year, int month, int day) {
		selected = new GregorianCalendar(year, month, day);
		update();
	}

	public void showToday() {
		selected = today();
		update();
	}

	public void showPreviousMonth() {
		// Month -1 relies on GregorianCalendar's default lenient handling: January gives December
		// 1 of the year before; in showNextMonth, month 12 rolls to January of the next year.
		selectDay(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH) - 1, 1);
	}

	public void showNextMonth() {
		selectDay(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH) + 1, 1);
	}

	private static Calendar today() {
		Calendar now = Calendar.getInstance();
		// Rebuilt from year, month and day only, so the time of day is dropped.
		return new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
	}

	private void update() {
		if (settings == null) {
			return;
		}
		int year = selected.get(Calendar.YEAR);
		int month = selected.get(Calendar.MONTH);
		int selectedDay = selected.get(Calendar.DAY_OF_MONTH);
		headline.setValue(DateHelper.getMonthTitle(selected) + " " + year);
		selectedDayText.setValue(new SimpleDateFormat("EEEE, d. MMMM yyyy", Locale.GERMANY).format(selected.getTime()));
		showWeekNumbers.setValue(settings.isShowCalendarWeeks());

		Calendar gridStart = new GregorianCalendar(year, month, 1);
		// Calendar numbers Sunday 1 to Saturday 7; adding 5 mod 7 makes Monday 0 and Sunday 6, the
		// column of the month's first day.
		int firstColumn = (gridStart.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		// Rounds the cells needed up to whole rows: a 31-day month starting on Sunday needs (6 +
		// 31 + 6) / 7 = 6 rows, and a 28-day month starting on Monday needs (0 + 28 + 6) / 7 = 4.
		int rows = (firstColumn + gridStart.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
		showLine5.setValue(rows >= 5);
		showLine6.setValue(rows == 6);
		// Moves back to the Monday of the first row; cells() and the week numbers both start from
		// here.
		gridStart.add(Calendar.DAY_OF_MONTH, -firstColumn);
		List<String> numbers = new ArrayList<>();
		for (int row = 0; row < 6; row++) {
			Calendar monday = (Calendar) gridStart.clone();
			monday.add(Calendar.DAY_OF_MONTH, 7 * row);
			// Monday first and four days minimum give ISO weeks whatever the default locale; all
			// six rows get a number even when fewer are shown.
			monday.setFirstDayOfWeek(Calendar.MONDAY);
			monday.setMinimalDaysInFirstWeek(4);
			numbers.add(String.valueOf(monday.get(Calendar.WEEK_OF_YEAR)));
		}
		weekNumbers.setValue(numbers);

		// The days are there at once, for the first draw of the day buttons, and marked anew once
		// the stored birthdays and vacations are read.
		AppSettings shownSettings = settings;
		days.setValue(cells(gridStart, selectedDay, new de.melvenix.apps.android.feiertage.ui.custom.MonthViewModel(
				year, month, shownSettings, repository, Collections.emptyList(), Collections.emptyList())));
		AppDatabase database = AppDatabase.getInstance(getApplication());
		AppDatabase.databaseExecutor.execute(() -> {
			List<Birthday> birthdays = database.birthdayDao().getAll();
			List<Vacation> vacations = database.holidayDao().getAll();
			de.melvenix.apps.android.feiertage.ui.custom.MonthViewModel marks =
					new de.melvenix.apps.android.feiertage.ui.custom.MonthViewModel(year, month, shownSettings,
							repository, birthdays, vacations);
			days.postValue(cells(gridStart, selectedDay, marks));
			// The events come only from this second, complete set of marks.
			events.postValue(marks.getEvents(selectedDay));
		});
	}

	/** The 42 cells from the Monday that starts the grid; only the month's own days are visible. */
	private static List<DayViewModel> cells(Calendar gridStart, int selectedDay,
			de.melvenix.apps.android.feiertage.ui.custom.MonthViewModel marks) {
		int month = marks.getCalendar().get(Calendar.MONTH);
		List<DayViewModel> cells = new ArrayList<>();
		Calendar date = (Calendar) gridStart.clone();
		for (int cell = 0; cell < 42; cell++) {
			boolean inMonth = date.get(Calendar.MONTH) == month;
			// Each cell gets its own clone, because date keeps advancing; only the in-month cell
			// whose day matches the selected day is selected.
			cells.add(new DayViewModel(cell / 7, cell % 7, (Calendar) date.clone(), inMonth,
					inMonth && date.get(Calendar.DAY_OF_MONTH) == selectedDay, marks));
			date.add(Calendar.DAY_OF_MONTH, 1);
		}
		return cells;
	}

	public LiveData<String> getHeadline() {
		return headline;
	}

	public LiveData<Boolean> getShowWeekNumbers() {
		return showWeekNumbers;
	}

	public LiveData<Boolean> getShowLine5() {
		return showLine5;
	}

	public LiveData<Boolean> getShowLine6() {
		return showLine6;
	}

	public LiveData<List<DayViewModel>> getDays() {
		return days;
	}

	/** The ISO week of each of the six rows. */
	public LiveData<List<String>> getWeekNumbers() {
		return weekNumbers;
	}

	public LiveData<String> getSelectedDayText() {
		return selectedDayText;
	}

	public LiveData<List<String>> getEvents() {
		return events;
	}
}
