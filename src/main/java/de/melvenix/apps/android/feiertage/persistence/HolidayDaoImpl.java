/*
 * Maps Vacation objects to rows of the holiday table through Room's statement adapters and cursor
 * helpers. Writes go through three adapters built once in the constructor, each called inside
 * runInTransaction; reads go through query(), which turns each row into a Vacation. Start and end
 * dates are stored as separate day, month and year columns. The month is shifted from Calendar's
 * 0-based count to 1-based on write and back on read, so both directions must change together.
 */
package de.melvenix.apps.android.feiertage.persistence;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import de.melvenix.apps.android.feiertage.model.vacation.Vacation;

/**
 * Room implementation of HolidayDao, written as Room's processor would: each statement binds its
 * values as parameters, and each write runs in a transaction.
 */
public final class HolidayDaoImpl implements HolidayDao {

	private final RoomDatabase __db;
	private final EntityInsertionAdapter<Vacation> __insertionAdapterOfVacation;
	private final EntityDeletionOrUpdateAdapter<Vacation> __deletionAdapterOfVacation;
	private final EntityDeletionOrUpdateAdapter<Vacation> __updateAdapterOfVacation;

	public HolidayDaoImpl(RoomDatabase __db) {
		this.__db = __db;
		this.__insertionAdapterOfVacation = new EntityInsertionAdapter<Vacation>(__db) {
			@Override
			public String createQuery() {
				// nullif binds an id of 0 as NULL, so a Vacation whose id is still 0 is not stored
				// with id 0; with OR ABORT a conflicting row fails the statement with an exception
				// rather than replacing a row.
				return "INSERT OR ABORT INTO `holiday` (`id`,`startDay`,`startMonth`,`startYear`,`endDay`,`endMonth`,`endYear`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, Vacation value) {
				bindVacation(stmt, value);
			}
		};
		this.__deletionAdapterOfVacation = new EntityDeletionOrUpdateAdapter<Vacation>(__db) {
			@Override
			public String createQuery() {
				return "DELETE FROM `holiday` WHERE `id` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, Vacation value) {
				// Only the id is bound, so the stored row with that id is deleted whatever dates
				// the Vacation holds.
				stmt.bindLong(1, value.getId());
			}
		};
		this.__updateAdapterOfVacation = new EntityDeletionOrUpdateAdapter<Vacation>(__db) {
			@Override
			public String createQuery() {
				return "UPDATE OR ABORT `holiday` SET `id` = ?,`startDay` = ?,`startMonth` = ?,`startYear` = ?,`endDay` = ?,`endMonth` = ?,`endYear` = ? WHERE `id` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, Vacation value) {
				bindVacation(stmt, value);
				// The id fills both column 1 and the WHERE parameter 8, so the row keeps its id;
				// with no matching row nothing changes and no error is raised.
				stmt.bindLong(8, value.getId());
			}
		};
	}

	/**
	 * Binds the seven columns in table order; the months go in counted from 1.
	 */
	private static void bindVacation(SupportSQLiteStatement stmt, Vacation value) {
		stmt.bindLong(1, value.getId());
		stmt.bindLong(2, value.getStart().get(Calendar.DAY_OF_MONTH));
		// Example: a start in March has Calendar.MONTH 2 and is stored as 3; query() subtracts 1
		// again.
		stmt.bindLong(3, value.getStart().get(Calendar.MONTH) + 1);
		stmt.bindLong(4, value.getStart().get(Calendar.YEAR));
		stmt.bindLong(5, value.getEnd().get(Calendar.DAY_OF_MONTH));
		stmt.bindLong(6, value.getEnd().get(Calendar.MONTH) + 1);
		stmt.bindLong(7, value.getEnd().get(Calendar.YEAR));
	}

	@Override
	public void insert(Vacation vacation) {
		__db.runInTransaction(() -> __insertionAdapterOfVacation.insert(vacation));
	}

	@Override
	public void update(Vacation vacation) {
		__db.runInTransaction(() -> __updateAdapterOfVacation.handle(vacation));
	}

	@Override
	public void delete(Vacation vacation) {
		__db.runInTransaction(() -> __deletionAdapterOfVacation.handle(vacation));
	}

	@Override
	public List<Vacation> getAll() {
		// Months are stored 1 to 12, so sorting by year, month, day gives date order; equal starts
		// come back in no set order.
		return query(RoomSQLiteQuery.acquire("SELECT * FROM holiday ORDER BY startYear, startMonth, startDay", 0));
	}

	@Override
	public Vacation getById(int id) {
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM holiday WHERE id = ?", 1);
		_statement.bindLong(1, id);
		List<Vacation> _result = query(_statement);
		// No row gives an empty list and so null.
		return _result.isEmpty() ? null : _result.get(0);
	}

	private List<Vacation> query(RoomSQLiteQuery _statement) {
		__db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
		try {
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _cursorIndexOfStartDay = CursorUtil.getColumnIndexOrThrow(_cursor, "startDay");
			final int _cursorIndexOfStartMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "startMonth");
			final int _cursorIndexOfStartYear = CursorUtil.getColumnIndexOrThrow(_cursor, "startYear");
			final int _cursorIndexOfEndDay = CursorUtil.getColumnIndexOrThrow(_cursor, "endDay");
			final int _cursorIndexOfEndMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "endMonth");
			final int _cursorIndexOfEndYear = CursorUtil.getColumnIndexOrThrow(_cursor, "endYear");
			final List<Vacation> _result = new ArrayList<>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final Vacation _item = new Vacation(
						new GregorianCalendar(_cursor.getInt(_cursorIndexOfStartYear),
								_cursor.getInt(_cursorIndexOfStartMonth) - 1, _cursor.getInt(_cursorIndexOfStartDay)),
						new GregorianCalendar(_cursor.getInt(_cursorIndexOfEndYear),
								_cursor.getInt(_cursorIndexOfEndMonth) - 1, _cursor.getInt(_cursorIndexOfEndDay)));
				_item.setId(_cursor.getInt(_cursorIndexOfId));
				_result.add(_item);
			}
			return _result;
		} finally {
			// Runs even when a column is missing or a read fails; the statement goes back to
			// Room's pool, so neither it nor the cursor may be used afterwards.
			_cursor.close();
			_statement.release();
		}
	}
}
