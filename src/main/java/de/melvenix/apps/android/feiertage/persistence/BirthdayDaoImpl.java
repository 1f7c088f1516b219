/*
 * Implements the birthday table's reads and writes directly on Room's runtime classes. The
 * constructor builds three statement adapters once, for insert, update and delete, each with its
 * SQL and a bind step, and the write methods run them inside runInTransaction. Both reads share
 * query, which maps cursor rows to Birthday objects. The month is stored counted from 1 and turned
 * back into Calendar's zero-based month when read.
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

import de.melvenix.apps.android.feiertage.data.geburtstage.Birthday;

/**
 * Room implementation of BirthdayDao, written as Room's processor would: each statement binds its
 * values as parameters, and each write runs in a transaction.
 */
public final class BirthdayDaoImpl implements BirthdayDao {

	private final RoomDatabase __db;
	private final EntityInsertionAdapter<Birthday> __insertionAdapterOfBirthday;
	private final EntityDeletionOrUpdateAdapter<Birthday> __deletionAdapterOfBirthday;
	private final EntityDeletionOrUpdateAdapter<Birthday> __updateAdapterOfBirthday;

	public BirthdayDaoImpl(RoomDatabase __db) {
		this.__db = __db;
		this.__insertionAdapterOfBirthday = new EntityInsertionAdapter<Birthday>(__db) {
			@Override
			public String createQuery() {
				// nullif(?, 0) binds NULL instead of an id of 0, the value of a Birthday whose id
				// was never set. OR ABORT makes a constraint conflict fail the statement with an
				// exception rather than replace a row.
				return "INSERT OR ABORT INTO `birthday` (`id`,`name`,`birthDay`,`birthMonth`,`birthYear`) VALUES (nullif(?, 0),?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, Birthday value) {
				bindBirthday(stmt, value);
			}
		};
		this.__deletionAdapterOfBirthday = new EntityDeletionOrUpdateAdapter<Birthday>(__db) {
			@Override
			public String createQuery() {
				return "DELETE FROM `birthday` WHERE `id` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, Birthday value) {
				// Only the id is bound, so no row is deleted when no row has that id.
				stmt.bindLong(1, value.getId());
			}
		};
		this.__updateAdapterOfBirthday = new EntityDeletionOrUpdateAdapter<Birthday>(__db) {
			@Override
			public String createQuery() {
				// Parameters 1 to 5 set every column, the id included, and parameter 6 is the id
				// in the WHERE clause. Both carry the same id, so the row keeps its key, and an id
				// that matches no row updates nothing.
				return "UPDATE OR ABORT `birthday` SET `id` = ?,`name` = ?,`birthDay` = ?,`birthMonth` = ?,`birthYear` = ? WHERE `id` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, Birthday value) {
				bindBirthday(stmt, value);
				stmt.bindLong(6, value.getId());
			}
		};
	}

	/**
	 * Binds the five columns in table order; the month goes in counted from 1.
	 */
	private static void bindBirthday(SupportSQLiteStatement stmt, Birthday value) {
		// SQLite parameter indices start at 1.
		stmt.bindLong(1, value.getId());
		if (value.getName() == null) {
			stmt.bindNull(2);
		} else {
			stmt.bindString(2, value.getName());
		}
		// The date is read back through a lenient GregorianCalendar, so out-of-range fields are
		// normalized before binding: day 31 of April is bound as 1 May.
		Calendar date = value.getBirthdate();
		stmt.bindLong(3, date.get(Calendar.DAY_OF_MONTH));
		// Calendar.MONTH counts from 0, so adding 1 stores January as 1, which is the order getAll
		// sorts by.
		stmt.bindLong(4, date.get(Calendar.MONTH) + 1);
		stmt.bindLong(5, date.get(Calendar.YEAR));
	}

	@Override
	public void insert(Birthday birthday) {
		// The insert commits only if it completes; an exception rolls the transaction back and
		// reaches the caller.
		__db.runInTransaction(() -> __insertionAdapterOfBirthday.insert(birthday));
	}

	@Override
	public void update(Birthday birthday) {
		__db.runInTransaction(() -> __updateAdapterOfBirthday.handle(birthday));
	}

	@Override
	public void delete(Birthday birthday) {
		__db.runInTransaction(() -> __deletionAdapterOfBirthday.handle(birthday));
	}

	@Override
	public List<Birthday> getAll() {
		// Sorts by month, then day, whatever the birth year; the order of birthdays on the same
		// day is not defined.
		return query(RoomSQLiteQuery.acquire("SELECT * FROM birthday ORDER BY birthMonth, birthDay", 0));
	}

	@Override
	public Birthday getById(int id) {
		// The id is bound as a parameter instead of being joined into the SQL text.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM birthday WHERE id = ?", 1);
		_statement.bindLong(1, id);
		List<Birthday> _result = query(_statement);
		// An empty result gives null, as BirthdayDao promises.
		return _result.isEmpty() ? null : _result.get(0);
	}

	private List<Birthday> query(RoomSQLiteQuery _statement) {
		__db.assertNotSuspendingTransaction();
		// false leaves the cursor as it is, without copying it, and null means no cancellation
		// signal.
		final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
		try {
			// Columns are looked up by name once, so the column order of SELECT * does not matter;
			// a missing column throws.
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
			final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDay");
			final int _cursorIndexOfBirthMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "birthMonth");
			final int _cursorIndexOfBirthYear = CursorUtil.getColumnIndexOrThrow(_cursor, "birthYear");
			final List<Birthday> _result = new ArrayList<>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				// Subtracting 1 turns the stored month back into Calendar's zero-based month. The
				// Birthday constructor then splits the Calendar into day, month plus 1 and year
				// again.
				final Birthday _item = new Birthday(_cursor.getString(_cursorIndexOfName),
						new GregorianCalendar(_cursor.getInt(_cursorIndexOfBirthYear),
								_cursor.getInt(_cursorIndexOfBirthMonth) - 1, _cursor.getInt(_cursorIndexOfBirthDay)));
				// The id is set afterwards because the constructor takes none.
				_item.setId(_cursor.getInt(_cursorIndexOfId));
				_result.add(_item);
			}
			return _result;
		} finally {
			// The finally block closes the cursor and releases the statement back to Room's pool
			// even when mapping throws; the statement must not be used after release.
			_cursor.close();
			_statement.release();
		}
	}
}
