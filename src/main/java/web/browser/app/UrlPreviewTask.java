package web.browser.app;

import android.os.Handler;

import com.renvavik.v22.MainActivity3;

/**
 * Stores a setting in r2 under its key, after UrlSaveTask removed the old entry.
 */
public class UrlPreviewTask implements Runnable {
    public final MainActivity3 activity;
    public final int value;
    public final String key;
    public final Handler handler;

    public UrlPreviewTask(MainActivity3 activity, int value, String key, Handler handler) {
        this.activity = activity;
        this.value = value;
        this.key = key;
        this.handler = handler;
    }

    @Override
    public void run() {
        AppDatabase.getInstance(activity.getApplicationContext()).database.settingsDao().insert(key, value);
    }
}
