/*
 * Room implementation of HroomDao with one shared INSERT into hroom, compiled once in the
 * constructor. insert reads title and url straight from the TrackerRecord, so the record itself
 * must not be null; a null field is bound as SQL NULL. The insert runs in its own transaction,
 * which is committed only if executeInsert returns, and the statement is released whether or not
 * it does.
 */
package app.storage.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import web.browser.app.TrackerRecord;

public final class HroomDao_Impl implements HroomDao {
    private final RoomDatabase __db;
    private final SharedSQLiteStatement __preparedStmtOfInsert;

    public HroomDao_Impl(RoomDatabase db) {
        this.__db = db;
        this.__preparedStmtOfInsert = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "INSERT INTO `hroom` (`htitle`,`hurl`) VALUES (?,?)";
            }
        };
    }

    @Override
    public void insert(TrackerRecord record) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfInsert.acquire();
        if (record.title == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, record.title);
        }
        if (record.url == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, record.url);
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
}
