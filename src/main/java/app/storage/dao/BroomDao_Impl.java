/*
 * Room implementation of BroomDao over the broom table. The constructor builds two
 * SharedSQLiteStatements, one INSERT and one DELETE, which are compiled once and reused. Each
 * write acquires its statement, binds both branches of every parameter, runs inside its own
 * transaction and releases the statement in finally. countByUrl instead takes a pooled
 * RoomSQLiteQuery, reads one cursor row and then gives both back. Null strings are bound as SQL
 * NULL, and NULL = NULL is never true in SQL, so countByUrl(null) returns 0 and deleteByUrl(null)
 * removes nothing.
 */
package app.storage.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BroomDao_Impl implements BroomDao {
    private final RoomDatabase __db;
    /**
     * Handed out by acquire and given back by release; the same compiled statement serves later
     * calls once it has been released.
     */
    private final SharedSQLiteStatement __preparedStmtOfInsert;
    private final SharedSQLiteStatement __preparedStmtOfDeleteByUrl;

    public BroomDao_Impl(RoomDatabase db) {
        this.__db = db;
        this.__preparedStmtOfInsert = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "INSERT INTO `broom` (`btitle`,`burl`) VALUES (?,?)";
            }
        };
        this.__preparedStmtOfDeleteByUrl = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `broom` WHERE `burl` = ?";
            }
        };
    }

    @Override
    public void insert(String title, String url) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfInsert.acquire();
        // Index 1 is bound on both branches, so no value from an earlier use of the shared
        // statement can linger.
        if (title == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, title);
        }
        if (url == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, url);
        }
        __db.beginTransaction();
        try {
            _stmt.executeInsert();
            // Skipped when executeInsert throws, so endTransaction then rolls the insert back
            // instead of committing it.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released in finally, so a failed insert still returns the statement for reuse.
            __preparedStmtOfInsert.release(_stmt);
        }
    }

    @Override
    public int countByUrl(String url) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM `broom` WHERE `burl` = ?", 1);
        if (url == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, url);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // COUNT(*) always yields exactly one row, for example 0 or 3; the 0 fallback only
            // covers a cursor with no row.
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            // The cursor is closed before the query goes back to Room's pool, where another caller
            // may reuse it.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByUrl(String url) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUrl.acquire();
        if (url == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, url);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByUrl.release(_stmt);
        }
    }
}
