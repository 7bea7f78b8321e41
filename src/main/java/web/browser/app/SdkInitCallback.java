/*
 * MoPub initialization listener with an empty onInitializationFinished, so initialization
 * finishing changes nothing here.
 */
package web.browser.app;

import com.mopub.common.SdkInitializationListener;
import com.renvavik.v22.MainActivity3;

/**
 * MoPub's initialization callback; nothing waits on it.
 */
public class SdkInitCallback implements SdkInitializationListener {
    public final MainActivity3 activity;

    public SdkInitCallback(MainActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationFinished() {
    }
}
