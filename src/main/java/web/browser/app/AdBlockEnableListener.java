package web.browser.app;

import com.renvavik.v22.MainActivity3;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

/**
 * Keeps the installed ad blocker extension, gives it the activity's action delegate (its badge is
 * the blocked ads count) and enables it.
 */
public class AdBlockEnableListener implements GeckoResult.OnValueListener<WebExtension, Void> {
    public final MainActivity3 activity;

    public AdBlockEnableListener(MainActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public GeckoResult<Void> onValue(WebExtension value) {
        MainActivity3.adBlockExtension = value;
        value.setActionDelegate(activity.browserActionDelegate);
        activity.extensionController.enable(value, 1);
        return null;
    }
}
