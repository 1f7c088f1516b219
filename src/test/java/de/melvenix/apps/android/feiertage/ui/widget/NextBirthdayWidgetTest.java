/*
 * Robolectric tests of the next-birthday home-screen widget and of the job that refreshes it. Each
 * test starts from an empty database, stores birthdays through the database executor and waits for
 * them. Placing a widget starts a background load whose result is posted back to the main thread,
 * so the tests wait on the AsyncTask serial executor and then idle before reading the widget's
 * views. The job test enables the provider, checks the scheduled job, runs the service by hand and
 * follows the update broadcast it sends back to the placed widget.
 */
package de.melvenix.apps.android.feiertage.ui.widget;

import static de.melvenix.apps.android.feiertage.Screens.idle;
import static de.melvenix.apps.android.feiertage.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.FutureTask;

import de.melvenix.apps.android.feiertage.R;
import de.melvenix.apps.android.feiertage.data.geburtstage.Birthday;
import de.melvenix.apps.android.feiertage.persistence.AppDatabase;
import de.melvenix.apps.android.feiertage.service.NextBirthdayWidgetService;
import de.melvenix.apps.android.feiertage.util.DateHelper;

@RunWith(RobolectricTestRunner.class)
public class NextBirthdayWidgetTest {

	private final Application application = RuntimeEnvironment.getApplication();
	private final AppDatabase database = AppDatabase.getInstance(application);
	/**
	 * Robolectric shadow of the widget manager, used to place widgets and read their rendered
	 * views.
	 */
	private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(application));

	@Before
	public void emptyTheDatabase() throws Exception {
		// Clearing runs on the database executor and get() blocks until it finishes, so rows from
		// another test can never leak in.
		AppDatabase.databaseExecutor.submit(database::clearAllTables).get();
	}

	@Test
	public void theWidgetShowsEveryoneOnTheNextBirthday() throws Exception {
		// Birth years are taken from the year of the upcoming date, so Anna turns exactly 30 and
		// Ben exactly 1, which gives the singular "Jahr".
		Calendar next = daysFromToday(3);
		int year = next.get(Calendar.YEAR);
		// Yesterday's birthday has already passed and the one in ten days is later, so only the
		// two people sharing the date three days ahead appear, joined by a comma and a line break.
		store("Gestern", daysFromToday(-1), year - 20);
		store("Anna", next, year - 30);
		store("Ben", next, year - 1);
		store("Später", daysFromToday(10), year - 50);

		View widget = placeWidget();
		assertEquals(DateHelper.formatDisplayDate(next), text(widget, R.id.appwidget_birthday_date));
		assertEquals("Anna (30 Jahre),\nBen (1 Jahr)", text(widget, R.id.appwidget_birthday_name_age));
	}

	@Test
	public void withoutBirthdaysTheWidgetAsksForThem() throws Exception {
		View widget = placeWidget();
		// With no rows the widget shows placeholder texts instead of a date.
		assertEquals("Keine Daten", text(widget, R.id.appwidget_birthday_date));
		assertEquals("Gib Geburtstage ein!", text(widget, R.id.appwidget_birthday_name_age));
	}

	@Test
	public void enablingSchedulesTheJobThatUpdatesThePlacedWidgets() throws Exception {
		new NextBirthdayWidgetProvider().onEnabled(application);
		// Enabling schedules a job under id 93928 that repeats every three hours, 3 × 3,600,000 =
		// 10,800,000 ms.
		JobInfo job = application.getSystemService(JobScheduler.class).getPendingJob(93928);
		assertEquals(NextBirthdayWidgetService.class.getName(), job.getService().getClassName());
		assertEquals(3 * 3600000, job.getIntervalMillis());

		int widgetId = widgets.createWidget(NextBirthdayWidgetProvider.class, R.layout.widget_next_birthday);
		// The load task started by placing the widget is awaited first, and its broadcasts are
		// cleared, so only the service's own broadcast is counted.
		waitForTheLoadTask();
		store("Anna", daysFromToday(1), 2000);
		shadowOf(application).clearBroadcastIntents();
		NextBirthdayWidgetService service = Robolectric.setupService(NextBirthdayWidgetService.class);
		// The job parameters are null here; the service must finish the job without asking for a
		// reschedule.
		service.onStartJob(null);
		assertTrue(shadowOf(service).getIsJobFinished());
		assertFalse(shadowOf(service).getIsRescheduleNeeded());
		List<Intent> sent = shadowOf(application).getBroadcastIntents();
		assertEquals(1, sent.size());
		assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, sent.get(0).getAction());
		assertEquals(NextBirthdayWidgetProvider.class.getName(), sent.get(0).getComponent().getClassName());
		// The update names the provider and carries exactly the one placed widget id.
		assertArrayEquals(new int[] {widgetId}, sent.get(0).getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
		idle();
		// Idling delivers the broadcast to the provider, and waiting again lets its new load task
		// put tomorrow's birthday into the view.
		waitForTheLoadTask();
		assertEquals(DateHelper.formatDisplayDate(daysFromToday(1)),
				text(widgets.getViewFor(widgetId), R.id.appwidget_birthday_date));
	}

	private static Calendar daysFromToday(int days) {
		// The current time of day is kept; add rolls over month and year ends, so -1 on 1 January
		// gives 31 December.
		Calendar date = new GregorianCalendar();
		date.add(Calendar.DAY_OF_MONTH, days);
		return date;
	}

	private void store(String name, Calendar date, int yearOfBirth) throws Exception {
		Birthday birthday = new Birthday(name, date);
		birthday.setYear(yearOfBirth);
		// get() waits for the insert so the widget's later query sees the row.
		AppDatabase.databaseExecutor.submit(() -> database.birthdayDao().insert(birthday)).get();
	}

	/** Places a widget and waits for its load task and the update it hands to the main thread. */
	private View placeWidget() throws Exception {
		int widgetId = widgets.createWidget(NextBirthdayWidgetProvider.class, R.layout.widget_next_birthday);
		waitForTheLoadTask();
		return widgets.getViewFor(widgetId);
	}

	private static void waitForTheLoadTask() throws Exception {
		// The serial executor runs tasks one at a time in order, so this empty task completes only
		// after the load task queued before it; idle then runs what that task posted to the main
		// thread.
		FutureTask<Void> loaded = new FutureTask<>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(loaded);
		loaded.get();
		idle();
	}
}
