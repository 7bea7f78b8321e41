/*
 * Declares the Room database for this app, with one abstract accessor per DAO. AppDatabase_Impl
 * supplies those DAOs and the five tables behind them.
 */
package com.renvavik.v22;

import androidx.room.RoomDatabase;

import app.storage.dao.AroomDao;
import app.storage.dao.BroomDao;
import app.storage.dao.HroomDao;
import app.storage.dao.SettingsDao;
import app.storage.dao.SroomDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract BroomDao broomDao();
    public abstract HroomDao hroomDao();
    public abstract AroomDao aroomDao();
    public abstract SroomDao sroomDao();
    public abstract SettingsDao settingsDao();
}
