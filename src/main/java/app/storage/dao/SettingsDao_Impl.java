/*
 * Room implementation of SettingsDao on table r2, where column str holds the key and column in
 * holds the integer value. insert and delete each use a shared statement that is compiled once,
 * bind every parameter and run in their own transaction. get reads through a pooled query. insert
 * only ever adds a row, so there is one row per key only if callers delete the key first. get's
 * LIMIT 1 returns a single row even if several rows share the key, and no ORDER BY decides which
 * one.
 */
package app.storage.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SettingsDao_Impl implements SettingsDao {
    private final RoomDatabase __db;
    private final SharedSQLiteStatement __preparedStmtOfInsert;
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public SettingsDao_Impl(RoomDatabase db) {
        this.__db = db;
        this.__preparedStmtOfInsert = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // in is an SQL keyword, and the backquotes let it name a column. Parameter 1 is
                // the value and parameter 2 is the key, in the listed column order.
                return "INSERT INTO `r2` (`in`,`str`) VALUES (?,?)";
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `r2` WHERE `str` = ?";
            }
        };
    }

    @Override
    public void insert(String key, int value) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfInsert.acquire();
        // value is bound as a long. A Java int always fits, so no bound value is truncated.
        _stmt.bindLong(1, value);
        if (key == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, key);
        }
        __db.beginTransaction();
        try {
            _stmt.executeInsert();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfInsert.release(_stmt);
        }
    }

    @Override
    public void delete(String key) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        if (key == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, key);
        }
        __db.beginTransaction();
        try {
            // Deletes every row whose str equals the key. A null key matches no row.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public Integer get(String key) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `in` FROM `r2` WHERE `str` = ? LIMIT 1", 1);
        if (key == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, key);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Returns null when no row matches, so a key that was never saved differs from a
            // stored 0. StartupTask depends on this to leave such switches as they are.
            return _cursor.moveToFirst() ? _cursor.getInt(0) : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
