package de.melvenix.apps.android.feiertage.persistence;

import android.content.Context;

import androidx.room.i;
import androidx.room.j;

/**
 * Process-wide Room database; getInstance builds it once from the application context.
 */
public abstract class AppDatabase extends j {

    private static AppDatabase instance;
    private static final Object instanceLock = new Object();

    public abstract BirthdayDao birthdayDao();

    public abstract HolidayDao holidayDao();

    public static AppDatabase getInstance(Context context) {
        // Double-checked locking: the outer test skips the lock once built, the inner one stops
        // two threads both building.
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = i.a(context.getApplicationContext(), AppDatabase.class,
                            "deutsche_ferien_und_feiertage").a();
                }
            }
        }
        return instance;
    }
}
