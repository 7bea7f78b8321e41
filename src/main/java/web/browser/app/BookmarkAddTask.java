/*
 * Runs on a background thread because Room's insert blocks. Only after the insert returns does it
 * post to handler, which must be bound to the main looper, to set bookmarkAdded and the filled
 * star together.
 */
package web.browser.app;

import android.os.Handler;

import com.renvavik.v22.MainActivity3;
import com.renvavik.v22.R;

/**
 * Stores the page in broom, then fills the star on the main thread.
 */
public class BookmarkAddTask implements Runnable {
    public final MainActivity3 activity;
    public final String title;
    public final String url;
    public final Handler handler;

    public BookmarkAddTask(MainActivity3 activity, String title, String url, Handler handler) {
        this.activity = activity;
        this.title = title;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run() {
        // If insert throws, the post below is never reached, so the star is not filled for a
        // failed write.
        AppDatabase.getInstance(activity.getApplicationContext()).database.broomDao().insert(title, url);
        handler.post(new Runnable() {
            @Override
            public void run() {
                activity.bookmarkAdded = true;
                activity.bookmarkButton.setBackground(activity.getDrawable(R.drawable.star_fill));
            }
        });
    }
}
