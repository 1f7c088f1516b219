/*
 * Robolectric tests of the year overview and the month view for June 2026 in the default state.
 * Before each test one birthday and one vacation are stored, then the calendar screen is opened
 * and stepped to 2026. Markings are read from the private view model of a month button, and the
 * events of a selected day from the month view's list adapter. Changing the app settings before
 * opening the year shows that public holidays can be hidden and week numbers shown.
 */
package de.melvenix.apps.android.feiertage.ui.year;

import static de.melvenix.apps.android.feiertage.Screens.click;
import static de.melvenix.apps.android.feiertage.Screens.goTo2026;
import static de.melvenix.apps.android.feiertage.Screens.settle;
import static de.melvenix.apps.android.feiertage.Screens.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import de.melvenix.apps.android.feiertage.MainActivity;
import de.melvenix.apps.android.feiertage.R;
import de.melvenix.apps.android.feiertage.Screens;
import de.melvenix.apps.android.feiertage.data.geburtstage.Birthday;
import de.melvenix.apps.android.feiertage.model.vacation.Vacation;
import de.melvenix.apps.android.feiertage.persistence.AppDatabase;
import de.melvenix.apps.android.feiertage.ui.custom.MonthViewModel;

/** The year and month calendar of June 2026 in Baden-Württemberg, with a birthday and a vacation. */
@RunWith(RobolectricTestRunner.class)
public class CalendarScreensTest {

	private final AppDatabase database = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
	/**
	 * The activity is fully set up when the test instance is created, before the stored rows
	 * exist.
	 */
	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	@Before
	public void storeABirthdayAndAVacation() throws Exception {
		AppDatabase.databaseExecutor.submit(() -> {
			database.clearAllTables();
			// Months are zero-based here, so 5 is June: a birthday on 5 June and a vacation from 5
			// to 10 June 2026.
			database.birthdayDao().insert(new Birthday("Ben", new GregorianCalendar(1980, 5, 5)));
			database.holidayDao().insert(new Vacation(new GregorianCalendar(2026, 5, 5), new GregorianCalendar(2026, 5, 10)));
		}).get();
	}

	@Test
	public void theYearMarksEveryKindOfDay() throws Exception {
		openYear2026();
		// The month button keeps its markings in a private field named viewModel, read by
		// reflection.
		MonthViewModel june = ReflectionHelpers.getField(activity.findViewById(R.id.btn_month_juni), "viewModel");
		// June 4 is the holiday, June 5 the bridge day after it, June 1 to 5 school holidays, and
		// the vacation covers both end days, 5 through 10.
		assertEquals(List.of(4), june.getHolidays());
		assertEquals(List.of(5), june.getBridgeDays());
		assertEquals(List.of(1, 2, 3, 4, 5), june.getSchoolHolidays());
		assertEquals(List.of(5), june.getBirthdays());
		assertEquals(List.of(5, 6, 7, 8, 9, 10), june.getVacationDays());
	}

	@Test
	public void aTappedMonthOpensAndASelectedDayListsItsEvents() throws Exception {
		openYear2026();
		click(activity, R.id.btn_month_juni);
		settle();
		assertEquals("Juni 2026", text(activity, R.id.textview_monthview_headline));
		// June 2026 starts on a Monday, so the fifth button of the first row is Friday the 5th;
		// its events come in the order bridge day, school holiday, birthday, vacation.
		click(activity, R.id.month_view_line1_btn5);
		settle();
		assertEquals("Freitag, 5. Juni 2026", text(activity, R.id.textview_selected_day));
		assertEquals(List.of("Brücke zu Fronleichnam", "Pfingstferien", "Geburtstag von Ben", "Urlaub"), events());
	}

	@Test
	public void theGridShowsTheRowsTheMonthNeeds() throws Exception {
		openYear2026();
		click(activity, R.id.btn_month_august);
		settle();
		// August 2026 starts on a Saturday and needs a sixth row; week numbers are off by default,
		// so their column header is gone.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.month_view_line6).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.headline_kw).getVisibility());
		// Six taps, counted from month 8 up to 13, move August 2026 to February 2027.
		for (int month = 8; month < 14; month++) {
			click(activity, R.id.btn_next_month_monthview);
		}
		settle();
		assertEquals("Februar 2027", text(activity, R.id.textview_monthview_headline));
		// February 2027 starts on a Monday and has 28 days, so rows five and six are hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.month_view_line5).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.month_view_line6).getVisibility());
	}

	@Test
	public void theSettingsHidePublicHolidaysAndShowWeekNumbers() throws Exception {
		// Settings are changed before the year opens so the month views are built with them.
		activity.getAppSettings().setShowFeiertage(false);
		activity.getAppSettings().setShowCalendarWeeks(true);
		openYear2026();
		MonthViewModel june = ReflectionHelpers.getField(activity.findViewById(R.id.btn_month_juni), "viewModel");
		assertEquals(List.of(), june.getHolidays());
		click(activity, R.id.btn_month_juni);
		click(activity, R.id.month_view_line1_btn4);
		settle();
		// With holidays hidden, June 4 lists only the school holidays.
		assertEquals(List.of("Pfingstferien"), events());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.headline_kw).getVisibility());
		assertEquals("23", text(activity, R.id.month_view_line1_kw));
		// The first row is week 23 and the sixth row's label reads 28, five weeks later.
		assertEquals("28", text(activity, R.id.month_view_line6_kw));
	}

	private void openYear2026() throws Exception {
		// Idling first lets the startup screen finish its work before the calendar button is
		// tapped.
		Screens.idle();
		click(activity, R.id.startup_btn_calendar);
		goTo2026(activity, R.id.btn_previous_year_calendarview, R.id.btn_next_year_calendarview);
		settle();
	}

	private List<String> events() {
		ListView list = activity.findViewById(R.id.listview_events);
		List<String> events = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// The events adapter holds plain strings, so each item is cast directly.
			events.add((String) list.getAdapter().getItem(i));
		}
		return events;
	}
}
