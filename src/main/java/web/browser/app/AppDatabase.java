/*
 * Lazily built, synchronized holder of the Room database file app_database. The bookmark,
 * progress, settings and startup tasks all reach their DAOs through getInstance.
 */
package web.browser.app;

import android.content.Context;

import androidx.room.Room;

/**
 * Holds the process's one Room database (com.renvavik.v22.AppDatabase).
 */
public class AppDatabase {
    private static AppDatabase instance;

    public final com.renvavik.v22.AppDatabase database;

    private AppDatabase(Context context) {
        database = Room.databaseBuilder(context, com.renvavik.v22.AppDatabase.class, "app_database").build();
    }

    /**
     * synchronized, so two threads that call it first cannot build two databases.
     */
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding an activity alive.
            instance = new AppDatabase(context.getApplicationContext());
        }
        return instance;
    }
}
