/*
 * Keeps one Room database per process and hands out its two DAOs. The instance is built lazily
 * under double-checked locking from the application context. A shared single-thread executor lets
 * callers queue database work in order, off the main thread.
 */
package de.melvenix.apps.android.feiertage.persistence;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AppDatabase extends RoomDatabase {

    private static volatile AppDatabase instance;
    private static final Object instanceLock = new Object();

    /** Runs the screens' database work off the main thread, one task after the other. */
    public static final ExecutorService databaseExecutor = Executors.newSingleThreadExecutor();

    public abstract BirthdayDao birthdayDao();

    public abstract HolidayDao holidayDao();

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    // The application context is used so the process-wide instance does not hold
                    // on to the activity or service that first asked for it.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class,
                            "deutsche_ferien_und_feiertage").build();
                }
            }
        }
        return instance;
    }
}
