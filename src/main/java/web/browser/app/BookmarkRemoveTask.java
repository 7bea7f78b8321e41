/*
 * Runs on a background thread because Room's delete blocks, then posts to handler, which must be
 * bound to the main looper. deleteByUrl removes every broom row with this URL, not just one.
 */
package web.browser.app;

import android.os.Handler;

import com.renvavik.v22.MainActivity3;
import com.renvavik.v22.R;

/**
 * Removes the page from broom, then empties the star on the main thread.
 */
public class BookmarkRemoveTask implements Runnable {
    public final MainActivity3 activity;
    public final String url;
    public final Handler handler;

    public BookmarkRemoveTask(MainActivity3 activity, String url, Handler handler) {
        this.activity = activity;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run() {
        // If the delete throws, the star keeps its filled state because the post is never reached.
        AppDatabase.getInstance(activity.getApplicationContext()).database.broomDao().deleteByUrl(url);
        handler.post(new Runnable() {
            @Override
            public void run() {
                activity.bookmarkAdded = false;
                activity.bookmarkButton.setBackground(activity.getDrawable(R.drawable.star));
            }
        });
    }
}
