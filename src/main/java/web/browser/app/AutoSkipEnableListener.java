/*
 * Install callback for the auto-skip WebExtension. It stores the extension in MainActivity3's
 * static field and then enables or disables it, depending on the flag fixed when the listener was
 * built.
 */
package web.browser.app;

import com.renvavik.v22.MainActivity3;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

/**
 * Keeps the installed auto-skip extension and enables or disables it.
 */
public class AutoSkipEnableListener implements GeckoResult.OnValueListener<WebExtension, Void> {
    public final MainActivity3 activity;
    public final boolean enable;

    public AutoSkipEnableListener(MainActivity3 activity, boolean enable) {
        this.activity = activity;
        this.enable = enable;
    }

    @Override
    public GeckoResult<Void> onValue(WebExtension value) {
        MainActivity3.autoSkipExtension = value;
        if (enable) {
            activity.extensionController.enable(value, 1);
        } else {
            activity.extensionController.disable(value, 1);
        }
        // null means nothing further is chained on the GeckoResult.
        return null;
    }
}
