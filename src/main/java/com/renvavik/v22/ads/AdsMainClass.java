/*
 * Places banner ads from IronSource, three Unity Ads placements and Google Mobile Ads into two
 * side slots, after gathering consent through the User Messaging Platform. A caller invokes
 * setupConsentFormAndIronSdk repeatedly. Early calls fetch consent; later ones go through
 * initializeAdSources, which starts any SDK not yet initialized, requests banners from SDKs whose
 * asynchronous init has finished, then calls showAds. showAds places loaded banners and re-enables
 * sources whose no-fill failure is over five minutes old. Listeners record results in flags and
 * timestamps instead of touching views, so each step waits for the next call. Lower-priority
 * sources are requested only after higher ones fail, and onDestroy clears per-banner state.
 */
package com.renvavik.v22.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;
import com.renvavik.v22.R;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorCode;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

/**
 * Acts as its own Unity Ads initialization listener, which is why initializeAdSources passes this
 * to UnityAds.initialize.
 */
public class AdsMainClass implements IUnityAdsInitializationListener {

    Context context;
    Activity activity;
    /**
     * Static, so banner state is shared with any other instance and outlives this one until
     * onDestroy clears it; per source, Requested blocks duplicate loads, Loaded and Error come
     * from listeners, and Shown stops a banner from being placed twice.
     */
    public static boolean isIronSourceBannerError = false;
    public static boolean googleBannerError = false;
    public static boolean unityBannerError1 = false;
    public static boolean unityBannerError2 = false;
    public static boolean unityBannerError3 = false;
    public static boolean unityBannerLoaded1 = false;
    public static boolean unityBannerLoaded2 = false;
    public static boolean unityBannerLoaded3 = false;
    public static boolean googleBannerLoaded = false;
    public static boolean isIronSourceBannerLoaded = false;
    public static boolean isIronSourceInterstitialError = false;
    public static boolean isIronSourceInterstitialLoaded = false;
    public static boolean unityBannerShown1 = false;
    public static boolean unityBannerShown2 = false;
    public static boolean unityBannerShown3 = false;
    public static boolean isIronSourceBannerShown = false;
    public static boolean googleBannerShown = false;
    public static boolean isIronSourceBannerRequested = false;
    public static boolean googleBannerRequested = false;
    public static boolean unityBannerRequested1 = false;
    public static boolean unityBannerRequested2 = false;
    public static boolean unityBannerRequested3 = false;
    public static boolean isIronSourceInterstitialRequested = false;
    /**
     * Set once showAds counts two banners, so a repeating caller can stop calling; cleared only in
     * onDestroy.
     */
    public static boolean allLoadedStopRunnable = false;
    /**
     * Kept across instances so a later call skips the consent request and reuses the earlier
     * answer.
     */
    public static boolean consentLoaded = false;
    public static boolean consentGiven = false;
    /**
     * SDK init results are never cleared, not even in onDestroy, so each SDK is initialized at
     * most once while its flag holds.
     */
    private static boolean isIronSourceInitializationComplete = false;
    private static boolean unityOnInitializationComplete = false;
    private static boolean unityOnInitializationError = false;
    private static boolean admobOnInitializationComplete = false;


    IronSourceBannerLayout banner;
    AdView googleAdView;
    BannerView unityBanner1, unityBanner2, unityBanner3;
    /**
     * Right slot is filled first, then left; each slot holds at most one banner because
     * showBannerAd empties it before adding.
     */
    final RelativeLayout addViewLeft, addViewRight;
    /**
     * Also used by bannerListener, which matches a callback to its placement by substring of the
     * placement id.
     */
    final String unityAD1 = "bannerTest2_Unity_High";
    final String unityAD2 = "bannerTest2_Unity_Med";
    final String unityAD3 = "bannerTest2_Unity_Low";

    /**
     * Time of the last no-fill failure for each source, or 0 when none is recorded; showAds resets
     * an error flag only when its timestamp is nonzero and older than five minutes.
     */
    long noFillErrorUnity1 = 0, noFillErrorUnity2 = 0, noFillErrorUnity3 = 0;
    long noFillErrorGoogle = 0;
    long noFillErrorIronSource = 0;


    /**
     * findViewById returns null when the activity's current layout lacks these ids, and showAds
     * dereferences both slots, so the content view must be set before construction.
     */
    public AdsMainClass(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        addViewLeft = activity.findViewById(R.id.addViewLeftLayout);
        addViewRight = activity.findViewById(R.id.addViewRightLayout);
    }

    public void setupConsentFormAndIronSdk() {
        Log.d("DEBUGads", "setupConsentFormAndIronSdk");

        // Once consent is known, every later call goes straight to initialization and banner
        // loading.
        if (consentLoaded) {
            initializeAdSources(consentGiven);
            return;
        }
        Log.d("DEBUGads", "setupConsentFormAndIronSdk ConsentRequestParameters");

        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder().build();
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(context);

        // Both callbacks run asynchronously; the request only fills the flags and, in two of three
        // paths, starts initialization.
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                () -> {
                    // A form being available means consent was not yet given; nothing is
                    // initialized now, and the next call initializes with consent false because
                    // consentLoaded is now set.
                    if (consentInformation.isConsentFormAvailable()) {
                        consentLoaded = true;
                        consentGiven = false;
                    } else {
                        initializeAdSources(true);
                        consentLoaded = true;
                        consentGiven = true;
                    }
                },
                formError -> {
                    Log.d("consentInformation",
                            String.format("%s: %s",
                                    formError.getErrorCode(),
                                    formError.getMessage()));
                    // On a consent lookup error, the SDKs are started without consent instead of
                    // blocking ads.
                    initializeAdSources(false);
                    consentLoaded = true;
                    consentGiven = false;
                });
    }

    /**
     * consent is passed only to IronSource. Each SDK is initialized only while its completion
     * flag is unset. Those flags are set in asynchronous callbacks, so banners are loaded on a
     * later call, once the flags read true.
     */
    private void initializeAdSources(boolean consent) {

        if (!isIronSourceInitializationComplete) {
            // Consent and these metadata keys are applied before IronSource.init so the SDK starts
            // with them.
            IronSource.setConsent(consent);
            IronSource.setMetaData("UnityAds_coppa", "true");
            IronSource.setMetaData("AdMob_TFCD", "true");
            IronSource.setMetaData("AdMob_TFUA", "true");
            IronSource.setMetaData("AdMob_MaxContentRating", "MAX_AD_CONTENT_RATING_PG");
            // Skipped while the init callback has not yet fired, so a call made between init and
            // completion starts init again.
            IronSource.init(this.context, "YOUR_IRONSOURCE_APP_KEY", () -> {
                isIronSourceInitializationComplete = true;
                Log.d("ironSource", "ironSource onInitializationComplete");

            });

            Log.d("DEBUGads", "ironSource.initialize ");
            // Checks the IronSource adapter setup and logs the result; it does not change any flag
            // here.
            IntegrationHelper.validateIntegration(context);
        }

        // UNITY AD SOURCE
        if (!unityOnInitializationComplete && !unityOnInitializationError) {
            Log.d("DEBUGads", "UnityAds.initialize ");
            UnityAds.initialize(context, "YOUR_UNITY_GAME_ID", false, this);
        }

        // ADMOB AD SOURCE
        if (!admobOnInitializationComplete) {
            Log.d("DEBUGads", "MobileAds.initialize ");
            // MobileAds.initialize runs on a new thread; the completion callback only sets the
            // flag, so banner loading waits for a later call.
            new Thread(
                    () -> {
                        // Initialize the Google Mobile Ads SDK on a background thread.
                        MobileAds.initialize(
                                context, initializationStatus -> {
                                    admobOnInitializationComplete = true;
                                    Log.d("AdListener", "Google Mobile Ads SDK initialized successfully.");
                                });
                    })
                    .start();
        }

        // Requested stops a second request while the first is still pending.
        if (isIronSourceInitializationComplete && !isIronSourceBannerLoaded && !isIronSourceBannerError && !isIronSourceBannerRequested) {
            setupIronSourceAds();
        }

        // No guards here because loadUnityBanner checks each placement's own Loaded, Error and
        // Requested flags.
        if (unityOnInitializationComplete) {
            loadUnityBanner();

        }

        if (admobOnInitializationComplete && !googleBannerLoaded && !googleBannerError && !googleBannerRequested) {
            loadGoogleBanner();

        }
        // Runs on every call, so banners that loaded since the last call get placed and expired
        // no-fill errors get reset.
        showAds();


    }


    /**
     * A View can have only one parent, so the banner is detached from any old slot first; the
     * target slot is then emptied so it holds just this banner.
     */
    public void showBannerAd(View bannerView, RelativeLayout relativeLayout) {
        ViewGroup parentViewGroup = (ViewGroup) bannerView.getParent();
        if (parentViewGroup != null) {
            parentViewGroup.removeView(bannerView);
        }
        if (relativeLayout.getChildCount() > 0) {
            relativeLayout.removeAllViews();
        }
        Log.d("DEBUGads", "showBannerAd() ");
        relativeLayout.addView(bannerView);
    }


    /**
     * Walks sources in priority order: IronSource, Unity placements 1 to 3, then Google.
     * shownBanner counts every loaded banner, placed earlier or not, and picks the slot for each
     * new one. For example, if IronSource and Unity placement 1 both load, IronSource takes the
     * right slot (count 1), placement 1 takes the left (count 2), and allLoadedStopRunnable is
     * set.
     */
    private void showAds() {
        Log.d("DEBUGads", "showAds() ");

        int shownBanner = 0;

        //Let's rotate through the banners and that will populate the right and then left side
        if (isIronSourceBannerLoaded && banner != null) {
            //Show the loaded banner, left if a banner shown on an earlier call holds the right slot
            if (!isIronSourceBannerShown) {
                showBannerAd(banner, addViewRight.getChildCount() > 0 ? addViewLeft : addViewRight);
                isIronSourceBannerShown = true;
            }
            ++shownBanner;
            Log.d("DEBUGads", "showAds isIronSourceBannerLoaded " + shownBanner);

        }
        if (unityBannerLoaded1 && unityBanner1 != null) {
            //Show the loaded banner
            if (!unityBannerShown1) {
                // Only IronSource comes earlier, so shownBanner is 0 or 1 here: right when nothing
                // is counted, otherwise left.
                if (shownBanner == 0) {
                    showBannerAd(unityBanner1, addViewRight);
                } else {
                    showBannerAd(unityBanner1, addViewLeft);
                }
                unityBannerShown1 = true;
                Log.d("DEBUGads", "showAds unityBannerLoaded1 Shown " + shownBanner);

            }
            ++shownBanner;

            Log.d("DEBUGads", "showAds unityBannerLoaded1 " + shownBanner);

        }
        if (unityBannerLoaded2 && unityBanner2 != null) {
            //Show the loaded banner
            if (!unityBannerShown2) {
                // Right for the first counted banner and left for the second; at a count of two or
                // more no slot is chosen.
                if (shownBanner == 0) {
                    showBannerAd(unityBanner2, addViewRight);
                } else if (shownBanner == 1) {
                    showBannerAd(unityBanner2, addViewLeft);
                }
                unityBannerShown2 = true;
                Log.d("DEBUGads", "showAds unityBannerLoaded2 Shown " + shownBanner);

            }
            Log.d("DEBUGads", "showAds unityBannerLoaded2 " + shownBanner);

            ++shownBanner;
        }
        if (unityBannerLoaded3 && unityBanner3 != null) {
            //Show the loaded banner
            if (!unityBannerShown3) {
                if (shownBanner == 0) {
                    showBannerAd(unityBanner3, addViewRight);
                } else if (shownBanner == 1) {
                    showBannerAd(unityBanner3, addViewLeft);
                }
                Log.d("DEBUGads", "showAds unityBannerLoaded3 shown " + shownBanner);

                unityBannerShown3 = true;
            }
            Log.d("DEBUGads", "showAds unityBannerLoaded3 " + shownBanner);

            ++shownBanner;

        }
        if (googleBannerLoaded && googleAdView != null) {
            //Show the loaded banner
            if (!googleBannerShown) {
                if (shownBanner == 0) {
                    showBannerAd(googleAdView, addViewRight);
                } else if (shownBanner == 1) {
                    showBannerAd(googleAdView, addViewLeft);
                }
                Log.d("DEBUGads", "showAds googleBannerLoaded shown" + shownBanner);

                googleBannerShown = true;
            }
            ++shownBanner;

            Log.d("DEBUGads", "showAds googleBannerLoaded " + shownBanner);

        }

        // Two counted banners fill both slots.
        if (shownBanner > 1) {
            allLoadedStopRunnable = true;
        }
        Log.d("DEBUGads", "showAds shownBanner " + shownBanner);


        //Reset no fill errors older than 5 minutes so those banners can be requested again
        long fiveMinutesAgo = System.currentTimeMillis() - 1000 * 60 * 5;
        // While both slots are counted as filled, Unity placement 3, IronSource and Google are not
        // re-enabled. Example: no fill recorded at T; once now exceeds T + 300000 ms,
        // fiveMinutesAgo > T and the flags clear, so the next call may request again.
        if (shownBanner < 2) {

            if (unityBannerError3) {
                if (fiveMinutesAgo > noFillErrorUnity3 && noFillErrorUnity3 > 0) {
                    unityBannerError3 = false;
                    unityBannerRequested3 = false;
                    noFillErrorUnity3 = 0;
                    Log.d("DEBUGads", "resetting noFillErrorUnity3 ");

                }
            }
            if (isIronSourceBannerError) {
                if (fiveMinutesAgo > noFillErrorIronSource && noFillErrorIronSource > 0) {
                    isIronSourceBannerError = false;
                    isIronSourceBannerRequested = false;
                    noFillErrorIronSource = 0;
                    Log.d("DEBUGads", "resetting noFillErrorIronSource ");
                }
            }
            if (googleBannerError) {
                if (fiveMinutesAgo > noFillErrorGoogle && noFillErrorGoogle > 0) {
                    googleBannerError = false;
                    googleBannerRequested = false;
                    noFillErrorGoogle = 0;
                    Log.d("DEBUGads", "resetting noFillErrorGoogle ");
                }
            }
        }

        // Unity placements 1 and 2 are re-enabled whatever the count, since placement 1 is always
        // tried first and placement 2 is the first fallback.
        if (unityBannerError1) {
            if (fiveMinutesAgo > noFillErrorUnity1 && noFillErrorUnity1 > 0) {
                unityBannerError1 = false;
                noFillErrorUnity1 = 0;
                unityBannerRequested1 = false;
                Log.d("DEBUGads", "resetting noFillErrorUnity1 ");

            }
        }
        if (unityBannerError2) {
            if (fiveMinutesAgo > noFillErrorUnity2 && noFillErrorUnity2 > 0) {
                unityBannerError2 = false;
                unityBannerRequested2 = false;
                noFillErrorUnity2 = 0;
                Log.d("DEBUGads", "resetting noFillErrorUnity2 ");
            }
        }

        // Runs after the slot pass so it sees this call's count.
        destroyUnused(shownBanner);

    }

    /**
     * When both IronSource and Unity placement 1 are shown, the two slots are taken by the top
     * sources. Unity placements 2 and 3 and the Google banner are then destroyed if loaded, and
     * all their flags are cleared. Clearing Requested lets loadUnityBanner and loadGoogleBanner
     * request them again if their fallback conditions still hold.
     */
    private void destroyUnused(int shownBanner) {
        if (shownBanner < 2) {
            return;
        }
        // Counts only the two top-priority sources; any other mix of shown banners leaves
        // everything in place.
        int count = 0;

        if (isIronSourceBannerShown) {
            ++count;
        }
        if (unityBannerShown1) {
            ++count;
        }
        if (count == 2) {
            if (unityBannerLoaded2 && unityBanner2 != null) {
                unityBanner2.destroy();
            }
            if (unityBannerLoaded3 && unityBanner3 != null) {
                unityBanner3.destroy();
            }
            if (googleBannerLoaded && googleAdView != null) {
                googleAdView.destroy();
            }
            googleBannerLoaded = false;
            unityBannerLoaded2 = false;
            unityBannerLoaded3 = false;
            googleBannerError = false;
            unityBannerError2 = false;
            unityBannerError3 = false;

            unityBannerShown2 = false;
            unityBannerShown3 = false;
            googleBannerShown = false;
            googleBannerRequested = false;
            unityBannerRequested2 = false;
            unityBannerRequested3 = false;
        }

    }

    /**
     * Google is the last fallback and loads only when at least two of the four other banner
     * sources have an error flag set. Example: IronSource and Unity placement 1 both failed, so
     * erroredBanners is 2 and a request is made; with one failure it returns without loading.
     */
    private void loadGoogleBanner() {
        int erroredBanners = 0;
        if (isIronSourceBannerError) {
            ++erroredBanners;
        }
        if (unityBannerError1) {
            ++erroredBanners;
        }
        if (unityBannerError2) {
            ++erroredBanners;
        }
        if (unityBannerError3) {
            ++erroredBanners;
        }


        if (erroredBanners < 2) {
            return;
        }
        Log.d("DEBUGads", "loadGoogleBanner ");

        // A new AdView is built on each request, replacing any earlier reference held in
        // googleAdView.
        googleAdView = new AdView(context);
        googleAdView.setAdSize(AdSize.BANNER);
        googleAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        AdRequest adRequest = new AdRequest.Builder().build();
        googleAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("AdListener", "Ad loaded successfully");
                googleBannerLoaded = true;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d("AdListener", "Ad failed to load: " + adError.getMessage());
                googleBannerError = true;
                // A no-fill failure is recognized by its message text; only then is the timestamp
                // set that lets showAds retry after five minutes.
                if (adError.getMessage().contains("No fill")) {
                    noFillErrorGoogle = System.currentTimeMillis();
                }
            }

            @Override
            public void onAdOpened() {
                Log.d("AdListener", "AdScreen Ad opened");
            }

            @Override
            public void onAdClicked() {
                Log.d("AdListener", "Ad clicked");
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                Log.d("AdListener", "AdScreen Ad closed");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                Log.d("AdListener", "AdScreen onAdImpression");


            }

        });
        googleAdView.loadAd(adRequest);
        // Set right after loadAd returns, while the result arrives later through the listener.
        googleBannerRequested = true;
    }

    /**
     * Returns early when a banner is already loaded, so an existing layout is not replaced by a
     * new one.
     */
    private void setupIronSourceAds() {
        if (isIronSourceBannerLoaded && this.banner != null) {
            return;
        }
        Log.d("DEBUGads", "setupIronSourceAds ");

        // The banner layout is stored before loading so showAds can place it once the listener
        // sets the Loaded flag.
        banner = IronSource.createBanner(this.activity, ISBannerSize.BANNER);
        banner.setLevelPlayBannerListener(new LevelPlayBannerListener() {

            @Override
            public void onAdLoaded(AdInfo adInfo) {
                isIronSourceBannerLoaded = true;
                Log.d("ironSource", "banner  onAdLoaded" + " Network " + adInfo.getAdNetwork() + " getRevenue " + adInfo.getRevenue() + " getAdUnit " + adInfo.getAdUnit());
            }

            @Override
            public void onAdLoadFailed(IronSourceError ironSourceError) {
                Log.d("ironSource", "banner error " + ironSourceError.getErrorMessage() + " code " + ironSourceError.getErrorCode());

                isIronSourceBannerError = true;
                // Only error code 509 records a timestamp; with any other code the timestamp stays
                // 0, so showAds's timed reset skips it and the error holds until onDestroy.
                if (ironSourceError.getErrorCode() == 509) {
                    noFillErrorIronSource = System.currentTimeMillis();
                }
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
                Log.d("ironSource", "banner  onAdClicked" + " Network " + adInfo.getAdNetwork() + " getRevenue " + adInfo.getRevenue() + " getAdUnit " + adInfo.getAdUnit());

            }

            @Override
            public void onAdScreenPresented(AdInfo adInfo) {
                Log.d("ironSource", "banner  on AdScreen Presented" + " Network " + adInfo.getAdNetwork() + " getRevenue " + adInfo.getRevenue() + " getAdUnit " + adInfo.getAdUnit());
            }

            @Override
            public void onAdScreenDismissed(AdInfo adInfo) {
                Log.d("ironSource", "banner  on AdScreen Dismissed" + " Network " + adInfo.getAdNetwork() + " getRevenue " + adInfo.getRevenue() + " getAdUnit " + adInfo.getAdUnit());
            }

            @Override
            public void onAdLeftApplication(AdInfo adInfo) {
                Log.d("ironSource", "banner  AdScreen onAdLeftApplication" + " Network " + adInfo.getAdNetwork() + " getRevenue " + adInfo.getRevenue() + " getAdUnit " + adInfo.getAdUnit());
            }
        });
        IronSource.loadBanner(banner);
        IntegrationHelper.validateIntegration(context);
        // Marks the request pending so initializeAdSources does not start another while this one
        // is outstanding.
        isIronSourceBannerRequested = true;
    }

    /**
     * Forwards the activity resume to IronSource; any exception it throws is caught and dropped.
     */
    public void onResume() {
        if (activity != null) {
            try {
                IronSource.onResume(activity);
            } catch (Exception ignored) {

            }
        }

    }

    /**
     * Forwards the activity pause to IronSource; unlike onResume, exceptions here propagate.
     */
    public void onPause() {
        if (activity != null) {
            IronSource.onPause(activity);
        }
    }

    /**
     * Destroys every banner created, loaded or not, then clears every per-banner static flag. SDK init
     * and consent flags are kept, so a new instance skips re-initialization and the consent
     * request.
     */
    public void onDestroy() {
        Log.d("DEBUGads", "onDestroy() ");

        if (activity != null) {
            // Sends IronSource the same pause signal as onPause before its banner is destroyed.
            IronSource.onPause(activity);
        }
        if (banner != null) {
            IronSource.destroyBanner(banner);
        }
        if (unityBanner1 != null) {
            unityBanner1.destroy();
        }
        if (unityBanner2 != null) {
            unityBanner2.destroy();
        }
        if (unityBanner3 != null) {
            unityBanner3.destroy();
        }
        if (googleAdView != null) {
            googleAdView.destroy();
        }
        isIronSourceBannerLoaded = false;
        googleBannerLoaded = false;
        unityBannerLoaded1 = false;
        unityBannerLoaded2 = false;
        unityBannerLoaded3 = false;

        isIronSourceBannerError = false;
        googleBannerError = false;
        unityBannerError1 = false;
        unityBannerError2 = false;
        unityBannerError3 = false;

        unityBannerShown1 = false;
        unityBannerShown2 = false;
        unityBannerShown3 = false;
        isIronSourceBannerShown = false;
        googleBannerShown = false;
        isIronSourceBannerRequested = false;
        googleBannerRequested = false;
        unityBannerRequested1 = false;
        unityBannerRequested2 = false;
        unityBannerRequested3 = false;

        // Cleared so a repeating caller resumes calling after a new instance is set up.
        allLoadedStopRunnable = false;
    }

    //UNITY FUNCTIONS
    @Override
    public void onInitializationComplete() {
        Log.d("UnityAdsExample", "onInitializationComplete ");
        unityOnInitializationComplete = true;
    }

    /**
     * Cascade of three placements, each requested at most once until its flags are cleared.
     * Placement 1 is tried first. Placement 2 is tried once placement 1 or IronSource has failed.
     * Placement 3 is tried once placement 1 has failed and either placement 2 or IronSource has
     * too. Example: IronSource fails on an early call; the next call requests placements 1 and 2
     * together.
     */
    private void loadUnityBanner() {
        if (!unityBannerLoaded1 && !unityBannerError1 && !unityBannerRequested1) {
            unityBanner1 = new BannerView(activity, unityAD1, new UnityBannerSize(300, 50));
            unityBanner1.setListener(bannerListener);
            unityBanner1.load();
            unityBannerRequested1 = true;
        }
        if (!unityBannerLoaded2 && !unityBannerError2 && !unityBannerRequested2 && (unityBannerError1 || isIronSourceBannerError)) {
            unityBanner2 = new BannerView(activity, unityAD2, new UnityBannerSize(300, 50));
            unityBanner2.setListener(bannerListener);
            unityBanner2.load();
            unityBannerRequested2 = true;
        }
        if (!unityBannerLoaded3 && !unityBannerError3 && !unityBannerRequested3
                && unityBannerError1 && (unityBannerError2 || isIronSourceBannerError)) {
            unityBanner3 = new BannerView(activity, unityAD3, new UnityBannerSize(300, 50));
            unityBanner3.setListener(bannerListener);
            unityBannerRequested3 = true;
            unityBanner3.load();

        }
        Log.d("DEBUGads", "loadUnityBanner ");

    }


    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
        Log.d("UnityAdsExample", "onInitializationFailed " + message);
        unityOnInitializationError = true;
    }

    /**
     * Shared by all three placements; each callback is matched to its placement by substring of
     * the placement id, and several placements could match if one id contained another.
     */
    private BannerView.IListener bannerListener = new BannerView.IListener() {
        @Override
        public void onBannerLoaded(BannerView bannerAdView) {
            Log.v("UnityAdsExample", "onBannerLoaded: " + bannerAdView.getPlacementId());
            if (bannerAdView.getPlacementId().contains(unityAD1)) {
                unityBannerLoaded1 = true;
            }
            if (bannerAdView.getPlacementId().contains(unityAD2)) {
                unityBannerLoaded2 = true;
            }
            if (bannerAdView.getPlacementId().contains(unityAD3)) {
                unityBannerLoaded3 = true;
            }

        }

        @Override
        public void onBannerShown(BannerView bannerAdView) {
            Log.e("UnityAdsExample", "Unity Ads AdScreen onBannerShown()" + bannerAdView.getPlacementId());
        }

        @Override
        public void onBannerClick(BannerView bannerAdView) {
            Log.v("UnityAdsExample", "onBannerClick: " + bannerAdView.getPlacementId());
        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {

            // Error flags are set for any failure code, so loadUnityBanner and loadGoogleBanner
            // move to the next fallback.
            if (bannerAdView.getPlacementId().contains(unityAD1)) {
                unityBannerError1 = true;
            }
            if (bannerAdView.getPlacementId().contains(unityAD2)) {
                unityBannerError2 = true;
            }
            if (bannerAdView.getPlacementId().contains(unityAD3)) {
                unityBannerError3 = true;
            }
            Log.e("UnityAdsExample", "Unity Ads failed to load banner for " + bannerAdView.getPlacementId() + " with error: [" + errorInfo.errorCode + "] " + errorInfo.errorMessage);
            // Only NO_FILL records a timestamp, so only no-fill failures are retried by showAds
            // after five minutes.
            if (bannerAdView.getPlacementId().contains(unityAD1) && errorInfo.errorCode == BannerErrorCode.NO_FILL) {
                noFillErrorUnity1 = System.currentTimeMillis();
            }
            if (bannerAdView.getPlacementId().contains(unityAD2) && errorInfo.errorCode == BannerErrorCode.NO_FILL) {
                noFillErrorUnity2 = System.currentTimeMillis();
            }
            if (bannerAdView.getPlacementId().contains(unityAD3) && errorInfo.errorCode == BannerErrorCode.NO_FILL) {
                noFillErrorUnity3 = System.currentTimeMillis();
            }
        }

        @Override
        public void onBannerLeftApplication(BannerView bannerView) {

            Log.v("UnityAdsExample", "AdScreen onBannerLeftApplication: " + bannerView.getPlacementId());

        }
    };
}
