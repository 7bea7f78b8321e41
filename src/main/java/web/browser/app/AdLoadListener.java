/*
 * MoPub interstitial listener for MainActivity3. Of its callbacks, only onInterstitialLoaded acts;
 * failure, shown, clicked and dismissed have empty bodies.
 */
package web.browser.app;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.renvavik.v22.MainActivity3;

/**
 * Shows the interstitial once it has loaded.
 */
public class AdLoadListener implements MoPubInterstitial.InterstitialAdListener {
    public final MainActivity3 activity;

    public AdLoadListener(MainActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        // isReady is checked again, so show is only called on an interstitial that can display.
        if (interstitial.isReady()) {
            interstitial.show();
        }
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
    }
}
