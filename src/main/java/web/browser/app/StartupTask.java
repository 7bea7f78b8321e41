/*
 * Runs in two phases. On a background thread, it reads five integer settings from r2 through
 * SettingsDao.get; null means the setting was never saved. It then posts one Runnable to handler,
 * which must run on the main thread. That Runnable sets each switch that has a saved value,
 * applies the saved ad block, auto-skip, dark mode, insecure connection and tracking settings, and
 * calls bindSwitches last, after every switch holds its restored state.
 */
package web.browser.app;

import android.os.Handler;

import androidx.appcompat.widget.SwitchCompat;

import app.storage.dao.SettingsDao;

import com.renvavik.v22.MainActivity3;

/**
 * For premium users: reads the saved switch settings from r2, then on the main thread sets the
 * switches, applies the settings and binds the switches.
 */
public class StartupTask implements Runnable {
    public final MainActivity3 activity;
    public final Handler handler;

    public StartupTask(MainActivity3 activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // keys[i] belongs to switches[i] and to the i-th setting applied below, so the orders of
        // the arrays must match.
        String[] keys = {"sw_ad", "sw_sk_ad", "sw_drkm", "sw_ins", "sw_track"};
        // final so the posted Runnable can read it, since the reads finish before the post.
        final Integer[] values = new Integer[keys.length];
        SettingsDao settings = AppDatabase.getInstance(activity.getApplicationContext()).database.settingsDao();
        for (int i = 0; i < keys.length; i++) {
            values[i] = settings.get(keys[i]);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                SwitchCompat[] switches = {activity.adBlockSwitch, activity.autoSkipSwitch, activity.darkSwitch,
                        activity.insecureSwitch, activity.trackingSwitch};
                for (int i = 0; i < switches.length; i++) {
                    // A null value leaves that switch in whatever state it already had.
                    if (values[i] != null) {
                        // Only 1 means on. Any other stored number, such as 0 or 2, turns the
                        // switch off.
                        switches[i].setChecked(values[i] == 1);
                    }
                }
                // Ad blocking goes through two methods: 1 calls the static enableAdBlocker and any
                // other saved value calls disableAdBlocker. The remaining settings pass a boolean
                // to a single setter.
                if (values[0] != null) {
                    if (values[0] == 1) {
                        MainActivity3.enableAdBlocker(activity);
                    } else {
                        activity.disableAdBlocker();
                    }
                }
                if (values[1] != null) {
                    MainActivity3.setAutoSkip(activity, values[1] == 1);
                }
                if (values[2] != null) {
                    activity.applyDarkMode(values[2] == 1);
                }
                if (values[3] != null) {
                    activity.setInsecureConnections(values[3] == 1);
                }
                if (values[4] != null) {
                    activity.setTrackingProtection(values[4] == 1);
                }
                // Runs even when nothing was saved, so the switches are bound in every case.
                activity.bindSwitches();
            }
        });
    }
}
