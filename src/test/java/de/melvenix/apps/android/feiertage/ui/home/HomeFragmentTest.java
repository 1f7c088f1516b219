/*
 * Starts MainActivity on its home screen and compares the texts with values that
 * CalendarRepository computes for the current year, so the test holds in any year. It then steps
 * the year with the arrows and checks that the share button starts a chooser wrapping the app's
 * share message.
 */
package de.melvenix.apps.android.feiertage.ui.home;

import static de.melvenix.apps.android.feiertage.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import de.melvenix.apps.android.feiertage.MainActivity;
import de.melvenix.apps.android.feiertage.R;
import de.melvenix.apps.android.feiertage.data.feiertage.NextHoliday;
import de.melvenix.apps.android.feiertage.data.repository.CalendarRepository;
import de.melvenix.apps.android.feiertage.model.state.FederalState;
import de.melvenix.apps.android.feiertage.util.DateHelper;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	@Test
	public void showsTheDefaultStatesFiguresAndTheYearArrowsChangeThem() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		CalendarRepository repository = new CalendarRepository(activity);
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// Computed for now and for BW, the state the headline is expected to show.
		NextHoliday next = repository.getNextPublicHoliday(FederalState.BW, Calendar.getInstance());

		assertEquals("Baden-Württemberg " + year, text(activity, R.id.textview_mainmenu_headline));
		// The holiday count is fixed at 12, while the bridge-day count comes from the repository
		// because it depends on the weekdays of the year.
		assertEquals("12 Feiertage", text(activity, R.id.textview_mainmenu_feiertage_anzahl));
		// startsWith leaves the word's ending open, so both Brückentag and Brückentage match.
		assertTrue(text(activity, R.id.textview_mainmenu_brueckentage_anzahl).startsWith(
				repository.getBridgeDays(FederalState.BW, year).size() + " Brückentag"));
		assertEquals(next.getName(), text(activity, R.id.textview_mainmenu_nextfeiertag_name));
		assertEquals(DateHelper.formatDate(next.getDate()),
				text(activity, R.id.textview_mainmenu_nextfeiertag_date));

		// No idle after the click: the headline is read at once, so it has to update
		// synchronously.
		activity.findViewById(R.id.btn_next_year_startup).performClick();
		assertEquals("Baden-Württemberg " + (year + 1), text(activity, R.id.textview_mainmenu_headline));
		assertTrue(text(activity, R.id.textview_mainmenu_brueckentage_anzahl).startsWith(
				repository.getBridgeDays(FederalState.BW, year + 1).size() + " Brückentag"));
		activity.findViewById(R.id.btn_previous_year_startup).performClick();
		// Two steps back from year + 1 lead to year - 1.
		activity.findViewById(R.id.btn_previous_year_startup).performClick();
		assertEquals("Baden-Württemberg " + (year - 1), text(activity, R.id.textview_mainmenu_headline));

		activity.findViewById(R.id.startup_btn_share).performClick();
		// Robolectric records the started intent instead of showing a chooser; the shared text
		// sits in the wrapped intent under EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(activity.getString(R.string.app_share_message),
				((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
	}
}
