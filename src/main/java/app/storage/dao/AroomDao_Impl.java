/*
 * Room implementation of AroomDao, which declares no queries to run.
 */
package app.storage.dao;

import androidx.room.RoomDatabase;

public final class AroomDao_Impl implements AroomDao {
    public AroomDao_Impl(RoomDatabase db) {
    }
}
