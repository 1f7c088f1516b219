/*
 * Screen and repository tests of school holidays. The single-state and all-states screens are
 * opened from the home screen and stepped to 2026, so the fixed expected dates hold in whatever
 * year the tests run. A third test checks how the repository assigns holidays that run over New
 * Year and how it handles years beyond its data.
 */
package de.melvenix.apps.android.feiertage.ui.ferien;

import static de.melvenix.apps.android.feiertage.Screens.click;
import static de.melvenix.apps.android.feiertage.Screens.goTo2026;
import static de.melvenix.apps.android.feiertage.Screens.idle;
import static de.melvenix.apps.android.feiertage.Screens.open;
import static de.melvenix.apps.android.feiertage.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import de.melvenix.apps.android.feiertage.MainActivity;
import de.melvenix.apps.android.feiertage.R;
import de.melvenix.apps.android.feiertage.components.deutschlandferien.Holiday;
import de.melvenix.apps.android.feiertage.data.repository.CalendarRepository;
import de.melvenix.apps.android.feiertage.model.state.FederalState;

@RunWith(RobolectricTestRunner.class)
public class SchoolHolidayScreensTest {

	@Test
	public void ferienListsTheStatesHolidaysAndAnArrowMovesToTheNextYear() {
		MainActivity activity = open(R.id.startup_btn_ferien);
		goTo2026(activity, R.id.btn_previous_year_ferien, R.id.btn_next_year_ferien);
		// No state is chosen here, so the headline shows the state the app starts with.
		assertEquals("Schulferien Baden-Württemberg 2026", text(activity, R.id.textview_headline_ferien));
		ListView list = activity.findViewById(R.id.listview_ferien);
		// getView builds the second row of the year directly from the adapter, without laying out
		// the list; null means there is no old row to reuse.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Osterferien", text(row, R.id.textview_holiday_name));
		assertEquals("30.03.2026 – 11.04.2026", text(row, R.id.textview_holiday_date));

		click(activity, R.id.btn_next_year_ferien);
		assertEquals("Schulferien Baden-Württemberg 2027", text(activity, R.id.textview_headline_ferien));
		// The same ListView is read again after the arrow, so its adapter has to reflect 2027,
		// whose list starts with Weihnachtsferien.
		assertEquals("Weihnachtsferien", ((Holiday) list.getAdapter().getItem(0)).getName());
	}

	@Test
	public void deutschlandferienShowsAllStatesAndTheMonthFollowsTheScroll() {
		MainActivity activity = open(R.id.startup_btn_deutschlandferien);
		goTo2026(activity, R.id.btn_previous_year_deutschlandferien, R.id.btn_next_year_deutschlandferien);
		assertEquals("Schulferien 2026", text(activity, R.id.textview_deutschland_year_headline));
		// Before any scroll the month label reads Dezember; the assertion after the scroll shows
		// that the label follows the list position.
		assertEquals("Dezember", text(activity, R.id.textview_monthname));
		// The expected count comes from the repository, so the test checks that the screen lists
		// every holiday of 2026, not a fixed number.
		List<Holiday> holidays = new CalendarRepository(activity).getSchoolHolidays(2026);
		RecyclerView recyclerView = activity.findViewById(R.id.recyclerview_deutschland_year);
		assertEquals(holidays.size(), recyclerView.getAdapter().getItemCount());
		Set<FederalState> states = EnumSet.noneOf(FederalState.class);
		for (Holiday holiday : holidays) {
			states.add(holiday.getState());
		}
		// The EnumSet counts each state once, so 16 means that sixteen different states have
		// holidays in the 2026 data.
		assertEquals(16, states.size());

		int july = 0;
		// Finds the index of the first holiday whose start month is July.
		while (holidays.get(july).getStart().get(Calendar.MONTH) != Calendar.JULY) {
			july++;
		}
		((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(july, 0);
		// The scroll takes effect on the next layout pass, which idle runs before the label is
		// read.
		idle();
		assertEquals("Juli", text(activity, R.id.textview_monthname));
	}

	@Test
	public void aHolidayOverTheNewYearBelongsToBothYearsAndUncoveredYearsAreEmpty() {
		CalendarRepository repository = new CalendarRepository(RuntimeEnvironment.getApplication());
		// HE's 2025 list ends with Weihnachtsferien running into January 2026, and the next
		// assertion shows that the same holiday opens HE's 2026 list.
		List<Holiday> in2025 = repository.getSchoolHolidays(FederalState.HE, 2025);
		Holiday christmas = in2025.get(in2025.size() - 1);
		assertEquals("Weihnachtsferien 22.12.2025 – 10.01.2026", christmas.getName() + " " + christmas.getDateText());
		Holiday first2026 = repository.getSchoolHolidays(FederalState.HE, 2026).get(0);
		assertEquals("Weihnachtsferien 22.12.2025 – 10.01.2026", first2026.getName() + " " + first2026.getDateText());
		// 2028 lies beyond the data, but for the holiday that runs into it
		assertEquals(1, repository.getSchoolHolidays(FederalState.HE, 2028).size());
		// The all-states method gives an empty list for 2030 rather than failing.
		assertTrue(repository.getSchoolHolidays(2030).isEmpty());
	}
}
