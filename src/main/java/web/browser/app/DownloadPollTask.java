/*
 * TimerTask run by a Timer. Each run checks the storage write permission and returns doing nothing
 * while it is denied. The first run that finds it granted enqueues request with DownloadManager,
 * shows a toast on the UI thread and cancels timer, so no later run enqueues the same download
 * again.
 */
package web.browser.app;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.renvavik.v22.MainActivity3;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs every 500 ms until the storage permission is granted, then enqueues the download and stops
 * its timer.
 */
public class DownloadPollTask extends TimerTask {
    public final MainActivity3 activity;
    public final DownloadManager.Request request;
    public final Timer timer;

    public DownloadPollTask(MainActivity3 activity, DownloadManager.Request request, Timer timer) {
        this.activity = activity;
        this.request = request;
        this.timer = timer;
    }

    @Override
    public void run() {
        if (ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            dm.enqueue(request);
            // The TimerTask runs on the Timer's thread, and a Toast must be shown from the UI
            // thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "Downloading File", Toast.LENGTH_SHORT).show();
                }
            });
            // Timer.cancel also discards every other task scheduled on this timer.
            timer.cancel();
        }
    }
}
