package de.melvenix.apps.android.feiertage.persistence;

import androidx.room.g;
import androidx.room.j;
import androidx.room.l;
import androidx.room.s.e;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room implementation of AppDatabase: creates, drops, opens and validates the three tables, and
 * lazily hands out the DAOs.
 */
public final class AppDatabase_Impl extends AppDatabase {
    private volatile BirthdayDao birthdayDao;

    private volatile HolidayDao holidayDao;

    @Override
    protected b.o.a.c_2 a(androidx.room.a_2 configuration) {
        // Schema version 1; the two hashes passed at the end let Room detect a schema that no
        // longer matches the entities.
        l openHelper = new l(configuration, new l.a_2(1) {
            @Override
            public void a(b.o.a.b_2 db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `birthday` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `birthDay` INTEGER, `birthMonth` INTEGER, `birthYear` INTEGER)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `holiday` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `startDay` INTEGER NOT NULL, `startMonth` INTEGER NOT NULL, `startYear` INTEGER NOT NULL, `endDay` INTEGER NOT NULL, `endMonth` INTEGER NOT NULL, `endYear` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `appmeta` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `key` TEXT, `value` TEXT)");
                // The identity hash stored here must equal the first hash passed to the open
                // helper, or Room treats the file as a different schema.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '90d914e558f9be97aba1006ec5b83a02')");
            }

            // Drops every table, then tells each registered callback; Room calls this when it
            // recreates the database.
            @Override
            public void b(b.o.a.b_2 db) {
                db.execSQL("DROP TABLE IF EXISTS `birthday`");
                db.execSQL("DROP TABLE IF EXISTS `holiday`");
                db.execSQL("DROP TABLE IF EXISTS `appmeta`");
                // The callback list may be null when none were registered, so it is checked before
                // the loop.
                if (AppDatabase_Impl.this.g != null) {
                    int size = AppDatabase_Impl.this.g.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.g.get(i).b(db);
                    }
                }
            }

            @Override
            protected void c(b.o.a.b_2 db) {
                if (AppDatabase_Impl.this.g != null) {
                    int size = AppDatabase_Impl.this.g.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.g.get(i).a(db);
                    }
                }
            }

            // Stores the open database before running the base open logic, so later steps see this
            // handle.
            @Override
            public void d(b.o.a.b_2 db) {
                AppDatabase_Impl.this.a = db;
                AppDatabase_Impl.this.a(db);
                if (AppDatabase_Impl.this.g != null) {
                    int size = AppDatabase_Impl.this.g.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.g.get(i).c(db);
                    }
                }
            }

            @Override
            public void e(b.o.a.b_2 db) {
            }

            // Runs just before validation so the stored structure can be read afterwards.
            @Override
            public void f(b.o.a.b_2 db) {
                androidx.room.s.c_2.a(db);
            }

            // Compares each table's expected columns with what is in the file; the first mismatch
            // returns failure with both descriptions, and success needs all three to match.
            @Override
            protected l.b_2 g(b.o.a.b_2 db) {
                final HashMap<String, e.a_2> _columnsBirthday = new HashMap<String, e.a_2>(5);
                // The 1 here marks id as the primary key; the other columns pass 0.
                _columnsBirthday.put("id", new e.a_2("id", "INTEGER", false, 1, null, 1));
                _columnsBirthday.put("name", new e.a_2("name", "TEXT", false, 0, null, 1));
                _columnsBirthday.put("birthDay", new e.a_2("birthDay", "INTEGER", false, 0, null, 1));
                _columnsBirthday.put("birthMonth", new e.a_2("birthMonth", "INTEGER", false, 0, null, 1));
                _columnsBirthday.put("birthYear", new e.a_2("birthYear", "INTEGER", false, 0, null, 1));
                final HashSet<e.b_2> _foreignKeysBirthday = new HashSet<e.b_2>(0);
                final HashSet<e.d> _indicesBirthday = new HashSet<e.d>(0);
                final e _infoBirthday = new e("birthday", _columnsBirthday, _foreignKeysBirthday, _indicesBirthday);
                final e _existingBirthday = e.a(db, "birthday");
                if (!_infoBirthday.equals(_existingBirthday)) {
                    return new l.b_2(false, "birthday(de.melvenix.apps.android.feiertage.domain.geburtstage.Geburtstag).\n"
                            + " Expected:\n" + _infoBirthday + "\n"
                            + " Found:\n" + _existingBirthday);
                }
                final HashMap<String, e.a_2> _columnsHoliday = new HashMap<String, e.a_2>(7);
                _columnsHoliday.put("id", new e.a_2("id", "INTEGER", false, 1, null, 1));
                // Holiday date columns are NOT NULL, so true here must match the CREATE statement;
                // birthday columns allow null.
                _columnsHoliday.put("startDay", new e.a_2("startDay", "INTEGER", true, 0, null, 1));
                _columnsHoliday.put("startMonth", new e.a_2("startMonth", "INTEGER", true, 0, null, 1));
                _columnsHoliday.put("startYear", new e.a_2("startYear", "INTEGER", true, 0, null, 1));
                _columnsHoliday.put("endDay", new e.a_2("endDay", "INTEGER", true, 0, null, 1));
                _columnsHoliday.put("endMonth", new e.a_2("endMonth", "INTEGER", true, 0, null, 1));
                _columnsHoliday.put("endYear", new e.a_2("endYear", "INTEGER", true, 0, null, 1));
                final HashSet<e.b_2> _foreignKeysHoliday = new HashSet<e.b_2>(0);
                final HashSet<e.d> _indicesHoliday = new HashSet<e.d>(0);
                final e _infoHoliday = new e("holiday", _columnsHoliday, _foreignKeysHoliday, _indicesHoliday);
                final e _existingHoliday = e.a(db, "holiday");
                if (!_infoHoliday.equals(_existingHoliday)) {
                    return new l.b_2(false, "holiday(de.melvenix.apps.android.feiertage.domain.urlaub.Urlaub).\n"
                            + " Expected:\n" + _infoHoliday + "\n"
                            + " Found:\n" + _existingHoliday);
                }
                final HashMap<String, e.a_2> _columnsAppmeta = new HashMap<String, e.a_2>(3);
                _columnsAppmeta.put("id", new e.a_2("id", "INTEGER", false, 1, null, 1));
                _columnsAppmeta.put("key", new e.a_2("key", "TEXT", false, 0, null, 1));
                _columnsAppmeta.put("value", new e.a_2("value", "TEXT", false, 0, null, 1));
                final HashSet<e.b_2> _foreignKeysAppmeta = new HashSet<e.b_2>(0);
                final HashSet<e.d> _indicesAppmeta = new HashSet<e.d>(0);
                final e _infoAppmeta = new e("appmeta", _columnsAppmeta, _foreignKeysAppmeta, _indicesAppmeta);
                final e _existingAppmeta = e.a(db, "appmeta");
                if (!_infoAppmeta.equals(_existingAppmeta)) {
                    return new l.b_2(false, "appmeta(de.melvenix.apps.android.feiertage.domain.appmeta.AppMeta).\n"
                            + " Expected:\n" + _infoAppmeta + "\n"
                            + " Found:\n" + _existingAppmeta);
                }
                return new l.b_2(true, null);
            }
        }, "90d914e558f9be97aba1006ec5b83a02", "00f81738dd949e456a8e8e24d1cbc9cb");
        // Wraps the open helper with the configured name and context and lets the configured
        // factory build the final helper.
        final b.o.a.c_2.b_2.a_2 builder = b.o.a.c_2.b_2.a(configuration.b);
        builder.a(configuration.c);
        builder.a(openHelper);
        return configuration.a.a(builder.a());
    }

    @Override
    protected g d() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Lists every table so changes to any of them can be observed.
        return new g(this, _shadowTablesMap, _viewTables, "birthday", "holiday", "appmeta");
    }

    /**
     * Lazily builds one BirthdayDaoImpl; the volatile field lets the unlocked first read see a
     * fully built DAO.
     */
    @Override
    public BirthdayDao birthdayDao() {
        if (birthdayDao != null) {
            return birthdayDao;
        } else {
            // Locks on this database, so both DAO getters share one lock.
            synchronized (this) {
                if (birthdayDao == null) {
                    birthdayDao = new BirthdayDaoImpl(this);
                }
                return birthdayDao;
            }
        }
    }

    @Override
    public HolidayDao holidayDao() {
        if (holidayDao != null) {
            return holidayDao;
        } else {
            synchronized (this) {
                if(holidayDao == null) {
                    holidayDao = new HolidayDaoImpl(this);
                }
                return holidayDao;
            }
        }
    }
}
