/*
 * Robolectric tests that open the holiday, bridge-day and settings screens through their startup
 * buttons and read the lists and texts they show. Holiday assertions follow the real current year,
 * while the bridge-day test first steps to 2026 so its fixed dates hold. The settings tests change
 * a switch or the chosen state, finish the activity and open a new one, so they check what
 * survives a restart. The shared helper turns each list row into one string that the assertions
 * compare.
 */
package de.melvenix.apps.android.feiertage.ui.settings;

import static de.melvenix.apps.android.feiertage.Screens.click;
import static de.melvenix.apps.android.feiertage.Screens.goTo2026;
import static de.melvenix.apps.android.feiertage.Screens.idle;
import static de.melvenix.apps.android.feiertage.Screens.open;
import static de.melvenix.apps.android.feiertage.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import de.melvenix.apps.android.feiertage.MainActivity;
import de.melvenix.apps.android.feiertage.R;
import de.melvenix.apps.android.feiertage.util.DateHelper;

@RunWith(RobolectricTestRunner.class)
public class StateAndListScreensTest {

	/**
	 * Read once per test instance from the clock, so the expected headline and dates move with the
	 * year the test runs in.
	 */
	private final int year = DateHelper.getCurrentYear();

	@Test
	public void feiertageListsTheStatesHolidaysAndTheArrowsChangeTheYear() {
		MainActivity activity = open(R.id.startup_btn_feiertage);
		assertEquals(String.valueOf(year), text(activity, R.id.textview_headline_feiertage));
		// Twelve rows belong to the default state, Baden-Württemberg, as the settings test
		// confirms; row 1 is the second holiday of the year.
		List<String> rows = rows(activity, R.id.listview_feiertage);
		assertEquals(12, rows.size());
		assertTrue(rows.get(1).startsWith("Heilige Drei Könige 06.01." + year));

		// One tap moves the list a year ahead, so its first row becomes New Year of year + 1.
		click(activity, R.id.btn_next_year_feiertage);
		assertEquals(String.valueOf(year + 1), text(activity, R.id.textview_headline_feiertage));
		assertTrue(rows(activity, R.id.listview_feiertage).get(0).startsWith("Neujahr 01.01." + (year + 1)));
	}

	@Test
	public void brueckentageListsAKnownYearsBridgeDays() {
		MainActivity activity = open(R.id.startup_btn_brueckentage);
		// The previous and next buttons are passed so the helper can step from any current year to
		// 2026, whose four bridge days are fixed.
		goTo2026(activity, R.id.btn_previous_year_brueckentage, R.id.btn_next_year_brueckentage);
		assertEquals("Brückentage Baden-Württemberg 2026", text(activity, R.id.textview_brueckentage_headline));
		assertEquals(List.of("Brücke zu Neujahr 02.01.2026 Freitag",
						"Brücke zu Heilige Drei Könige 05.01.2026 Montag",
						"Brücke zu Christi Himmelfahrt 15.05.2026 Freitag",
						"Brücke zu Fronleichnam 05.06.2026 Freitag"),
				rows(activity, R.id.listview_brueckentage));
	}

	@Test
	public void aSettingsSwitchIsKeptAfterARestart() {
		MainActivity activity = open(R.id.startup_btn_settings);
		Switch calendarWeeks = activity.findViewById(R.id.toggle_show_calendarweeks);
		// Calendar weeks start switched off, so the single click turns them on.
		assertEquals(false, calendarWeeks.isChecked());
		calendarWeeks.performClick();
		activity.finish();

		// A new activity must load the setting from storage, not from the finished one; the
		// untouched holiday-of-school switch stays on by default.
		MainActivity restarted = open(R.id.startup_btn_settings);
		assertTrue(restarted.getAppSettings().isShowCalendarWeeks());
		assertTrue(((Switch) restarted.findViewById(R.id.toggle_show_calendarweeks)).isChecked());
		assertTrue(((Switch) restarted.findViewById(R.id.toggle_show_ferien)).isChecked());
	}

	@Test
	public void aStateChosenInTheChooserIsWhatFeiertageShows() {
		MainActivity activity = open(R.id.startup_btn_settings);
		assertEquals("Baden-Württemberg", text(activity, R.id.textview_bundesland));
		click(activity, R.id.btn_choose_bundesland);
		ListView states = activity.findViewById(R.id.listview_bundeslaender);
		assertEquals(16, states.getAdapter().getCount());
		// Position 2 is the third of the 16 states, Berlin; idle lets the chooser's result reach
		// the settings text.
		states.performItemClick(null, 2, 2);
		idle();
		assertEquals("Berlin", text(activity, R.id.textview_bundesland));
		activity.finish();

		MainActivity restarted = open(R.id.startup_btn_feiertage);
		List<String> rows = rows(restarted, R.id.listview_feiertage);
		// Berlin has ten holidays in this list, with Women's Day second.
		assertEquals(10, rows.size());
		assertTrue(rows.get(1).startsWith("Internationaler Frauentag 08.03."));
	}

	/** Each row's texts, joined by spaces. */
	private static List<String> rows(MainActivity activity, int id) {
		// Rows are built through the adapter rather than read from the screen, so items that are
		// not laid out are still included.
		ListView list = activity.findViewById(id);
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes the adapter build a fresh row for every index; the three
			// texts are joined with single spaces, so a startsWith check on name and date ignores
			// the weekday.
			View row = adapter.getView(i, null, list);
			rows.add(text(row, R.id.textview_holiday_name) + " " + text(row, R.id.textview_holiday_date)
					+ " " + text(row, R.id.textview_holiday_weekday));
		}
		return rows;
	}
}
