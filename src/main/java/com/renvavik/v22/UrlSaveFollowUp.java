/*
 * Runs on the main looper after UrlSaveTask has deleted the old entry, and starts UrlPreviewTask
 * on a new executor with the same activity, value and key.
 */
package com.renvavik.v22;

import android.os.Handler;
import android.os.Looper;

import web.browser.app.UrlPreviewTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stores the new setting value after the old entry was removed.
 */
public class UrlSaveFollowUp implements Runnable {
    public final UrlSaveTask task;

    @Override
    public void run() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new UrlPreviewTask(task.activity, task.value, task.key, handler));
        // shutdown() lets the single worker thread end after this one task.
        executor.shutdown();
    }

    public UrlSaveFollowUp(UrlSaveTask task) {
        this.task = task;
    }
}
