package com.renvavik.v22;

import android.app.Activity;

import java.lang.ref.WeakReference;

/*
 * The page that the subscription flow opened (MainActivity3 started with subs); back() closes it,
 * so that back returns to the screen before it.
 */
public class SubscriptionFlow {
    private static WeakReference<Activity> page;

    public static void opened(Activity activity) {
        page = new WeakReference<>(activity);
    }

    public static void back() {
        Activity activity = page != null ? page.get() : null;
        if (activity != null) {
            activity.finish();
        }
        page = null;
    }
}
