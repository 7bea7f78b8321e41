/*
 * GeckoSession progress delegate that drives MainActivity3's page controls. onPageStart records
 * the URL, spends any allow-once popup policy, puts the URL in the address bar and shows a
 * progress bar reset to 0. It then counts broom rows for the URL on a background thread and sets
 * the star on the main thread. onProgressChange feeds the bar, and onPageStop hides it.
 */
package web.browser.app;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.renvavik.v22.MainActivity3;
import com.renvavik.v22.R;

import org.mozilla.geckoview.GeckoSession;

import java.util.concurrent.Executors;

/**
 * Follows a page load: current URL, popup policy, address bar, progress bar and whether the page
 * is bookmarked.
 */
public class PageProgressListener implements GeckoSession.ProgressDelegate {
    public final MainActivity3 activity;

    public PageProgressListener(MainActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStart(GeckoSession session, final String url) {
        // currentUrl is the value AdSwitchClickListener passes on to the upgrade path.
        activity.currentUrl = url;
        // Refreshes blockPolicy for the new page before the check below reads it.
        activity.readPopupPolicy();
        if (activity.blockPolicy == 1) {
            // An allow-once is spent by the host's next page start, as in MainActivity2.
            activity.blockPolicy = 0;
            activity.blockPrefsEditor.putInt("Block" + activity.extractHost(url), 0);
            // apply writes in the background, so the page start does not wait on disk.
            activity.blockPrefsEditor.apply();
        }
        activity.urlEdit.setText(url);
        // Reset so the bar does not start at the previous page's progress.
        activity.pageProgress.setProgress(0);
        activity.pageProgress.setVisibility(View.VISIBLE);

        // Views may only be changed on the main thread, so results are posted through the main
        // looper.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Room queries block, so each page start hands the count to a new single-thread executor.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final boolean bookmarked = AppDatabase.getInstance(activity.getApplicationContext())
                        .database.broomDao().countByUrl(url) > 0;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.bookmarkAdded = bookmarked;
                        activity.bookmarkButton.setBackground(activity.getDrawable(bookmarked ? R.drawable.star_fill : R.drawable.star));
                    }
                });
            }
        });
    }

    @Override
    public void onProgressChange(GeckoSession session, int progress) {
        activity.pageProgress.setProgress(progress);
    }

    @Override
    public void onPageStop(GeckoSession session, boolean success) {
        // The bar is hidden whether or not the load succeeded.
        activity.pageProgress.setVisibility(View.GONE);
    }
}
