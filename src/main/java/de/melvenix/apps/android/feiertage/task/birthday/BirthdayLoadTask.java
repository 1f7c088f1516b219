/*
 * Runs BirthdayDao.getAll on AsyncTask's worker thread, keeping the database read off the main
 * thread, and passes the list to Callback.onLoaded on the main thread once the read ends.
 */
package de.melvenix.apps.android.feiertage.task.birthday;

import android.os.AsyncTask;

import java.util.List;

import de.melvenix.apps.android.feiertage.data.geburtstage.Birthday;
import de.melvenix.apps.android.feiertage.persistence.BirthdayDao;

/**
 * Reads all birthdays in the background and hands them to the callback on the main thread.
 */
public class BirthdayLoadTask extends AsyncTask<Void, Void, List<Birthday>> {

	public interface Callback {
		void onLoaded(List<Birthday> birthdays);
	}

	private final BirthdayDao birthdayDao;
	private final Callback callback;

	public BirthdayLoadTask(BirthdayDao birthdayDao, Callback callback) {
		this.birthdayDao = birthdayDao;
		this.callback = callback;
	}

	@Override
	protected List<Birthday> doInBackground(Void... voids) {
		return birthdayDao.getAll();
	}

	/**
	 * AsyncTask calls this only if the task was not cancelled.
	 */
	@Override
	protected void onPostExecute(List<Birthday> birthdays) {
		callback.onLoaded(birthdays);
	}
}
