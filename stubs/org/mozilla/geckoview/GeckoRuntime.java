// Stand-in for GeckoView (a renderer, not rebuilt here): it renders nothing; the types and members the program uses.
package org.mozilla.geckoview;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class GeckoRuntime {

    public interface ActivityDelegate {
        GeckoResult<Intent> onStartActivityForResult(PendingIntent intent);
    }

    private static GeckoRuntime defaultRuntime;

    private final GeckoRuntimeSettings settings = new GeckoRuntimeSettings();
    private final WebExtensionController webExtensionController = new WebExtensionController();

    public static synchronized GeckoRuntime getDefault(Context context) {
        if (defaultRuntime == null) {
            defaultRuntime = new GeckoRuntime();
        }
        return defaultRuntime;
    }

    public GeckoRuntimeSettings getSettings() {
        return settings;
    }

    /** Nothing rendered ever asks to start an activity. */
    public void setActivityDelegate(ActivityDelegate delegate) {
    }

    public WebExtensionController getWebExtensionController() {
        return webExtensionController;
    }
}
