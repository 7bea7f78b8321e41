package com.renvavik.v22;

import android.os.Handler;

import web.browser.app.AppDatabase;

/**
 * Removes the stored setting entry in the DB and then posts the follow-up.
 */
public class UrlSaveTask implements Runnable {
    public final MainActivity3 activity;

    public final String url;
    public final Handler handler;
    public final int value;

    public UrlSaveTask(MainActivity3 activity, String url, Handler handler, int value) {
        this.activity = activity;
        this.url = url;
        this.handler = handler;
        this.value = value;
    }

    @Override
    public void run() {
        AppDatabase
                .getInstance(activity.getApplicationContext())
                .database.settingsDao().delete(url);

        handler.post(new UrlSaveFollowUp(this));
    }
}
