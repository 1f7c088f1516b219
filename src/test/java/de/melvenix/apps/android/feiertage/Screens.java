package de.melvenix.apps.android.feiertage;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;

import de.melvenix.apps.android.feiertage.persistence.AppDatabase;
import de.melvenix.apps.android.feiertage.util.DateHelper;

/**
 * Drives MainActivity in screen tests: starts it, taps views and reads texts.
 */
public final class Screens {

	private Screens() {
	}

	/** Starts MainActivity and taps the given button of the home screen. */
	public static MainActivity open(int homeButton) {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		click(activity, homeButton);
		return activity;
	}

	public static void click(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** Taps the year arrows until the screen shows 2026. */
	public static void goTo2026(MainActivity activity, int previous, int next) {
		// One tap per year, from the current year toward 2026. No tap is made when the run is
		// already in 2026. This relies on the screen opening on the current year.
		for (int y = DateHelper.getCurrentYear(); y != 2026; y += y < 2026 ? 1 : -1) {
			click(activity, y < 2026 ? next : previous);
		}
	}

	/** Waits for the database work that is queued, and for what the main thread does with it. */
	public static void settle() throws Exception {
		// An empty task's get() returns once the executor reaches it, and idle then runs what was
		// posted. Three rounds cover work that queues further work.
		for (int i = 0; i < 3; i++) {
			AppDatabase.databaseExecutor.submit(() -> { }).get();
			idle();
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String text(MainActivity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
