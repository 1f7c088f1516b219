/*
 * End-to-end tests of the birthday and vacation screens against the app's database. Every test
 * starts with emptied tables, types into the edit fields, taps buttons and reads the rows the
 * lists show. Database work runs on AppDatabase's executor, so the tests call settle after each
 * write before they read the screen. DAO calls made directly are submitted to that executor and
 * awaited.
 */
package de.melvenix.apps.android.feiertage.ui.geburtstage;

import static de.melvenix.apps.android.feiertage.Screens.click;
import static de.melvenix.apps.android.feiertage.Screens.open;
import static de.melvenix.apps.android.feiertage.Screens.settle;
import static de.melvenix.apps.android.feiertage.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import de.melvenix.apps.android.feiertage.MainActivity;
import de.melvenix.apps.android.feiertage.R;
import de.melvenix.apps.android.feiertage.data.geburtstage.Birthday;
import de.melvenix.apps.android.feiertage.model.vacation.Vacation;
import de.melvenix.apps.android.feiertage.persistence.AppDatabase;
import de.melvenix.apps.android.feiertage.util.DateHelper;

@RunWith(RobolectricTestRunner.class)
public class BirthdayAndVacationScreensTest {

	/**
	 * The same instance the view models obtain through getInstance, so rows written by the screens
	 * are visible here.
	 */
	private final AppDatabase database = AppDatabase.getInstance(RuntimeEnvironment.getApplication());

	@Before
	public void emptyTheDatabase() throws Exception {
		// Runs on the executor and is awaited with get, so the tables are empty before the
		// activity starts and no test sees rows left by another.
		AppDatabase.databaseExecutor.submit(database::clearAllTables).get();
	}

	@Test
	public void aBirthdayIsAddedEditedAndDeleted() throws Exception {
		MainActivity activity = open(R.id.startup_btn_birthdays);
		// Lets the list's first load finish before the add screen opens.
		settle();
		click(activity, R.id.fab_geburtstage_add);
		type(activity, R.id.edittext_person_name, "Anna");
		type(activity, R.id.edittext_person_birthdate, "15.03.1990");
		click(activity, R.id.button_insert_geburtstag);
		settle();
		// A birthday row shows the name and the birth date as dd.MM.yyyy.
		assertEquals(List.of("Anna 15.03.1990"), rows(activity, R.id.recyclerview_geburtstage));

		openRow(activity, R.id.recyclerview_geburtstage);
		// Opening a stored row hides addControls and fills the date field with the stored
		// birthday.
		assertEquals(View.GONE, activity.findViewById(R.id.addControls).getVisibility());
		assertEquals("15.03.1990", text(activity, R.id.edittext_person_birthdate));
		type(activity, R.id.edittext_person_name, "Anna Berg");
		// Both fields change, so the updated row must show the new name and the new date together.
		type(activity, R.id.edittext_person_birthdate, "16.04.1991");
		click(activity, R.id.button_update_geburtstag);
		settle();
		assertEquals(List.of("Anna Berg 16.04.1991"), rows(activity, R.id.recyclerview_geburtstage));

		openRow(activity, R.id.recyclerview_geburtstage);
		click(activity, R.id.button_delete_geburtstag);
		settle();
		// After the delete the list has no rows.
		assertEquals(List.of(), rows(activity, R.id.recyclerview_geburtstage));
	}

	@Test
	public void anEmptyNameAndABadDateAreRefused() throws Exception {
		MainActivity activity = open(R.id.startup_btn_birthdays);
		click(activity, R.id.fab_geburtstage_add);
		// The name stays empty, so the first refusal concerns the name even though the date is
		// valid.
		type(activity, R.id.edittext_person_birthdate, "15.03.1990");
		click(activity, R.id.button_insert_geburtstag);
		assertEquals("Wähle einen Namen.", ShadowToast.getTextOfLatestToast());
		type(activity, R.id.edittext_person_name, "Anna");
		// 31.02.1990 has the right shape but names no real day.
		type(activity, R.id.edittext_person_birthdate, "31.02.1990");
		click(activity, R.id.button_insert_geburtstag);
		assertEquals("Geburtsdatum fehlerhaft.", ShadowToast.getTextOfLatestToast());
		// Read on the executor and awaited; zero rows shows that neither refusal wrote anything,
		// which is why this test needs no settle.
		assertEquals(0, AppDatabase.databaseExecutor.submit(database.birthdayDao()::getAll).get().size());
	}

	@Test
	public void aVacationIsSavedAndListedButNotOneThatEndsBeforeItStarts() throws Exception {
		MainActivity activity = open(R.id.startup_btn_urlaub);
		click(activity, R.id.fab_urlaub_add);
		type(activity, R.id.edittext_urlaub_startdate, "10.08.2026");
		// An end date one day before the start is refused with the period message.
		type(activity, R.id.edittext_urlaub_enddate, "09.08.2026");
		click(activity, R.id.button_insert_urlaub);
		assertEquals("Zeitraum fehlerhaft.", ShadowToast.getTextOfLatestToast());

		// Only the end date is retyped; the start 10.08.2026 stays in its field.
		type(activity, R.id.edittext_urlaub_enddate, "21.08.2026");
		click(activity, R.id.button_insert_urlaub);
		settle();
		// A vacation row shows the label Urlaub and both dates joined by an en dash.
		assertEquals(List.of("Urlaub 10.08.2026 – 21.08.2026"), rows(activity, R.id.recyclerview_urlaube));
	}

	@Test
	public void theDaosReadBackWhatTheyWrote() throws Exception {
		// The whole block runs on the executor and is awaited with get, so a failing assertion
		// inside reaches the test as an ExecutionException. Returning null makes the lambda a
		// Callable.
		AppDatabase.databaseExecutor.submit(() -> {
			database.birthdayDao().insert(new Birthday("Ben", new GregorianCalendar(2001, 0, 31)));
			Birthday ben = database.birthdayDao().getAll().get(0);
			assertEquals("Ben 31.01.2001", ben.getName() + " " + DateHelper.formatDate(ben.getBirthdate()));
			// Reads the raw column: January is stored as 1, one more than Calendar's zero-based
			// month 0 used to create Ben.
			try (Cursor row = database.getOpenHelper().getReadableDatabase().query("SELECT birthMonth FROM birthday")) {
				row.moveToFirst();
				assertEquals(1, row.getInt(0));
			}
			assertEquals("Ben", database.birthdayDao().getById(ben.getId()).getName());

			// 30 December 2026 to 2 January 2027 spans the year's end; the update then moves the
			// end to 3 January.
			database.holidayDao().insert(new Vacation(new GregorianCalendar(2026, 11, 30), new GregorianCalendar(2027, 0, 2)));
			Vacation vacation = database.holidayDao().getAll().get(0);
			vacation.setEnd(new GregorianCalendar(2027, 0, 3));
			database.holidayDao().update(vacation);
			Vacation read = database.holidayDao().getById(vacation.getId());
			assertEquals("30.12.2026 03.01.2027", DateHelper.formatDate(read.getStart()) + " " + DateHelper.formatDate(read.getEnd()));
			database.holidayDao().delete(read);
			// After the delete, getById gives null for that id.
			assertNull(database.holidayDao().getById(vacation.getId()));
			return null;
		}).get();
	}

	/**
	 * Sets the text directly, without focus or key events.
	 */
	private static void type(MainActivity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Taps the first row; findViewHolderForAdapterPosition only finds rows that are laid out, so
	 * the list must already show rows.
	 */
	private static void openRow(MainActivity activity, int list) throws Exception {
		RecyclerView recyclerView = activity.findViewById(list);
		recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
		settle();
	}

	/**
	 * Builds one text per row, name and date, in adapter order; each row has to be laid out,
	 * because findViewHolderForAdapterPosition returns null for a row that is not.
	 */
	private static List<String> rows(MainActivity activity, int list) {
		RecyclerView recyclerView = activity.findViewById(list);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {
			View row = recyclerView.findViewHolderForAdapterPosition(i).itemView;
			rows.add(text(row, R.id.textview_holiday_name) + " " + text(row, R.id.textview_holiday_date));
		}
		return rows;
	}
}
