/*
 * Background step of saveSetting: deletes the setting row for key through settingsDao, then posts
 * UrlSaveFollowUp to the main-looper handler, so the new value is handled only after the delete
 * returns.
 */
package com.renvavik.v22;

import android.os.Handler;

import web.browser.app.AppDatabase;

/**
 * Removes the stored setting entry in the DB and then posts the follow-up.
 */
public class UrlSaveTask implements Runnable {
    public final MainActivity3 activity;

    public final String key;
    public final Handler handler;
    public final int value;

    public UrlSaveTask(MainActivity3 activity, String key, Handler handler, int value) {
        this.activity = activity;
        this.key = key;
        this.handler = handler;
        this.value = value;
    }

    @Override
    public void run() {
        AppDatabase
                .getInstance(activity.getApplicationContext())
                .database.settingsDao().delete(key);

        // Posting afterwards keeps the two steps in order.
        handler.post(new UrlSaveFollowUp(this));
    }
}
