/*
 * Room implementation of SroomDao, which declares no queries to run.
 */
package app.storage.dao;

import androidx.room.RoomDatabase;

public final class SroomDao_Impl implements SroomDao {
    public SroomDao_Impl(RoomDatabase db) {
    }
}
