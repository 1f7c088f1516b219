/*
 * Implements the Room database declared by AppDatabase: it creates, validates and drops the
 * birthday, holiday and appmeta tables through an open-helper delegate, registers them for change
 * tracking, empties them on request and lazily builds the DAOs. Room calls createOpenHelper and
 * createInvalidationTracker while setting the database up. The delegate's callbacks then run as
 * SQLite creates, migrates or opens the file. onOpen stores the open connection in the shared
 * mDatabase field before forwarding to any registered callbacks. Both DAO getters lock on this
 * object for their first construction.
 */
package de.melvenix.apps.android.feiertage.persistence;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Built on first request, then reused; volatile so that a DAO published under the lock is seen
     * fully built by threads that read it without locking.
     */
    private volatile BirthdayDao birthdayDao;

    private volatile HolidayDao holidayDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 given to the delegate is the schema version, which Room compares with the version
        // stored in the file to decide between opening, migrating or creating.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Runs only for a new file. Birthday columns are nullable while every holiday date
                // column is NOT NULL, the same flags onValidateSchema checks on each later open.
                db.execSQL("CREATE TABLE IF NOT EXISTS `birthday` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `birthDay` INTEGER, `birthMonth` INTEGER, `birthYear` INTEGER)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `holiday` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `startDay` INTEGER NOT NULL, `startMonth` INTEGER NOT NULL, `startYear` INTEGER NOT NULL, `endDay` INTEGER NOT NULL, `endMonth` INTEGER NOT NULL, `endYear` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `appmeta` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `key` TEXT, `value` TEXT)");
                // Room's bookkeeping table keeps the schema identity hash in a single row with id
                // 42; later opens compare it with the first hash passed to the open helper to spot
                // a changed schema.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '90d914e558f9be97aba1006ec5b83a02')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Leaves room_master_table alone; callbacks hear of the destructive migration only
                // after all three app tables are gone.
                db.execSQL("DROP TABLE IF EXISTS `birthday`");
                db.execSQL("DROP TABLE IF EXISTS `holiday`");
                db.execSQL("DROP TABLE IF EXISTS `appmeta`");
                // The callback list may be null, so each loop over it is guarded.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The connection is stored and the invalidation tracker started on it before
                // callbacks run, so a callback that queries or observes finds a ready database.
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes the sync triggers Room keeps for full-text tables before a migration
                // changes the schema.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Builds the expected shape of each table and compares it with what SQLite
                // reports. Column arguments are name, type affinity, NOT NULL flag, primary-key
                // position (1 for id, 0 otherwise) and default value.
                final HashMap<String, TableInfo.Column> _columnsBirthday = new HashMap<String, TableInfo.Column>(5);
                _columnsBirthday.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsBirthday.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsBirthday.put("birthDay", new TableInfo.Column("birthDay", "INTEGER", false, 0, null, 1));
                _columnsBirthday.put("birthMonth", new TableInfo.Column("birthMonth", "INTEGER", false, 0, null, 1));
                _columnsBirthday.put("birthYear", new TableInfo.Column("birthYear", "INTEGER", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBirthday = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBirthday = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBirthday = new TableInfo("birthday", _columnsBirthday, _foreignKeysBirthday, _indicesBirthday);
                final TableInfo _existingBirthday = TableInfo.read(db, "birthday");
                // A mismatch returns a failure naming the table and its entity class with both
                // shapes printed, and Room then refuses to open the database.
                if (!_infoBirthday.equals(_existingBirthday)) {
                    return new RoomOpenHelper.ValidationResult(false, "birthday(de.melvenix.apps.android.feiertage.domain.geburtstage.Geburtstag).\n"
                            + " Expected:\n" + _infoBirthday + "\n"
                            + " Found:\n" + _existingBirthday);
                }
                final HashMap<String, TableInfo.Column> _columnsHoliday = new HashMap<String, TableInfo.Column>(7);
                _columnsHoliday.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsHoliday.put("startDay", new TableInfo.Column("startDay", "INTEGER", true, 0, null, 1));
                _columnsHoliday.put("startMonth", new TableInfo.Column("startMonth", "INTEGER", true, 0, null, 1));
                _columnsHoliday.put("startYear", new TableInfo.Column("startYear", "INTEGER", true, 0, null, 1));
                _columnsHoliday.put("endDay", new TableInfo.Column("endDay", "INTEGER", true, 0, null, 1));
                _columnsHoliday.put("endMonth", new TableInfo.Column("endMonth", "INTEGER", true, 0, null, 1));
                _columnsHoliday.put("endYear", new TableInfo.Column("endYear", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysHoliday = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesHoliday = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoHoliday = new TableInfo("holiday", _columnsHoliday, _foreignKeysHoliday, _indicesHoliday);
                final TableInfo _existingHoliday = TableInfo.read(db, "holiday");
                if (!_infoHoliday.equals(_existingHoliday)) {
                    return new RoomOpenHelper.ValidationResult(false, "holiday(de.melvenix.apps.android.feiertage.domain.urlaub.Urlaub).\n"
                            + " Expected:\n" + _infoHoliday + "\n"
                            + " Found:\n" + _existingHoliday);
                }
                final HashMap<String, TableInfo.Column> _columnsAppmeta = new HashMap<String, TableInfo.Column>(3);
                _columnsAppmeta.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsAppmeta.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, 1));
                _columnsAppmeta.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAppmeta = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAppmeta = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAppmeta = new TableInfo("appmeta", _columnsAppmeta, _foreignKeysAppmeta, _indicesAppmeta);
                final TableInfo _existingAppmeta = TableInfo.read(db, "appmeta");
                if (!_infoAppmeta.equals(_existingAppmeta)) {
                    return new RoomOpenHelper.ValidationResult(false, "appmeta(de.melvenix.apps.android.feiertage.domain.appmeta.AppMeta).\n"
                            + " Expected:\n" + _infoAppmeta + "\n"
                            + " Found:\n" + _existingAppmeta);
                }
                // Reached only when all three tables match their expected shapes.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "90d914e558f9be97aba1006ec5b83a02", "00f81738dd949e456a8e8e24d1cbc9cb");
        // The Room helper becomes the SQLite callback, so the helper built by the factory drives
        // the create, open and migrate hooks above under the configured file name.
        final SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name);
        builder.callback(openHelper);
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Writes to these three tables notify observers. There are no shadow tables or views, so
        // both maps stay empty.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "birthday", "holiday", "appmeta");
    }

    /**
     * Empties the three tables in one transaction, then reclaims the freed space.
     */
    @Override
    public void clearAllTables() {
        // Fails when called on the main thread, because the deletes, checkpoint and VACUUM block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The three deletes commit together or not at all; the finally block ends the
            // transaction either way.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `birthday`");
            _db.execSQL("DELETE FROM `holiday`");
            _db.execSQL("DELETE FROM `appmeta`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint moves write-ahead-log pages into the main file so that VACUUM can
            // compact it. The cursor is closed at once because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while a caller still holds
            // an outer one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public BirthdayDao birthdayDao() {
        // Double-checked: the unlocked read serves the common case, and the second check under the
        // lock keeps two threads from each building a DAO.
        if (birthdayDao != null) {
            return birthdayDao;
        } else {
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
        // Same double-checked pattern as birthdayDao, sharing this object as the lock.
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
