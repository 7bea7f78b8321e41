/*
 * Runs a GeckoView browser screen steered by D-pad keys: presses move an on-screen pointer image,
 * scroll the page when the pointer reaches an edge, and inject touch events at the pointer.
 * onCreate configures the shared GeckoRuntime, opens one GeckoSession and registers the activity
 * as its navigation, content, history, prompt, permission, media and content-blocking delegate. It
 * then loads the URL from the launching Intent. Premium switch listeners call the feature setters
 * here and persist values through saveSetting. A per-host popup policy decides whether
 * onNewSession follows a popup, and interstitial ads are spaced out by an "ads_time" timestamp in
 * preferences.
 */
package com.renvavik.v22;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubInterstitial;

import web.browser.app.AdSwitchFocusHighlighter;
import web.browser.app.PageProgressListener;
import web.browser.app.BookmarkAddTask;
import web.browser.app.BookmarkRemoveTask;
import web.browser.app.AppDatabase;
import web.browser.app.StartupTask;
import web.browser.app.AppConfig;
import web.browser.app.AdBlockEnableListener;
import web.browser.app.AdLoadListener;
import web.browser.app.SdkInitCallback;
import web.browser.app.AutoSkipEnableListener;
import web.browser.app.DownloadPollTask;
import web.browser.app.ImageFocusHighlighter;
import web.browser.app.AutoSkipFocusHighlighter;
import web.browser.app.AdSwitchFocusHighlighter2;
import web.browser.app.TrackingFocusHighlighter;
import web.browser.app.ScanFocusHighlighter;
import web.browser.app.TrackerRecord;
import web.browser.app.DarkFocusHighlighter;
import web.browser.app.PrivateFocusHighlighter;
import web.browser.app.AdSwitchClickListener;
import web.browser.app.DarkSwitchClickListener;
import web.browser.app.InsecureSwitchClickListener;
import web.browser.app.TrackingSwitchClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import org.mozilla.geckoview.AllowOrDeny;
import org.mozilla.geckoview.Autocomplete;
import org.mozilla.geckoview.BasicSelectionActionDelegate;
import org.mozilla.geckoview.ContentBlocking;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.GeckoRuntimeSettings;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.GeckoView;
import org.mozilla.geckoview.MediaSession;
import org.mozilla.geckoview.PanZoomController;
import org.mozilla.geckoview.ScreenLength;
import org.mozilla.geckoview.WebExtension;
import org.mozilla.geckoview.WebExtensionController;
import org.mozilla.geckoview.WebRequestError;
import org.mozilla.geckoview.WebResponse;

/**
 * Implements the Gecko delegate interfaces itself, so the callbacks below all work on the same
 * fields: URL and title tracking, the back/forward flags, the blocked-content counters and the
 * D-pad pointer state. Many of the interface methods only log and return null or do nothing.
 */
public class MainActivity3 extends AppCompatActivity implements GeckoRuntime.ActivityDelegate, GeckoSession.PermissionDelegate, WebExtensionController.PromptDelegate, GeckoSession.PromptDelegate, WebExtension.SessionTabDelegate, WebExtension.ActionDelegate, GeckoSession.NavigationDelegate, GeckoSession.SelectionActionDelegate, GeckoSession.HistoryDelegate, GeckoSession.ContentDelegate, MediaSession.Delegate, ContentBlocking.Delegate{

    /**
     * Static, so the extension handle that disableAdBlocker gets from ensureBuiltIn outlives this
     * activity instance and can be read from other classes.
     */
    public static WebExtension adBlockExtension;
    public static WebExtension autoSkipExtension;
    public static boolean extensionEnabled;

   /**
    * Pointer image moved by the arrow keys in dispatchKeyEvent; its X and Y decide where a centre
    * press injects a tap.
    */
   public ImageButton cursorButton;
  /**
   * Assigned in onCreate only when the runtime was configured; setAutoSkip and enableAdBlocker
   * read it, so they must not run before that point.
   */
  public WebExtensionController extensionController;
public ProgressBar pageProgress;

            /**
             * Factory for the MoPub initialization listener, used by the delayed runnable in
             * onResume.
             */
            public static SdkInitializationListener createSdkListener(MainActivity3 activity) {
                return new SdkInitCallback(activity);
            }
    /**
     * Scroll distance in pixels. onCreate replaces the default 100 with three quarters of the
     * screen height before the ScreenLength fields are derived from it.
     */
    public int scrollStepPx = 100;

    /**
     * Precomputed scrollBy arguments: the right and down values are +scrollStepPx, left and up are
     * -scrollStepPx, and the two zero lengths leave the other axis unchanged.
     */
    public ScreenLength rightScrollX;
    public ScreenLength downScrollY;
    public ScreenLength noScrollX;
    public ScreenLength noScrollY;
    public ScreenLength leftScrollX;
    public ScreenLength upScrollY;

    public GeckoSession geckoSession;
    public GeckoView geckoView;
    public EditText privateEdit,urlEdit;
    public ImageButton backButton,forwardButton,refreshButton,homeButton,bookmarkButton,blockerButton,privateButton;

    public SwitchCompat adBlockSwitch;
    public ConstraintLayout privatePanel,blockerPanel;
    public SwitchCompat darkSwitch,insecureSwitch,trackingSwitch,privateSwitch,autoSkipSwitch;
    public MoPubInterstitial interstitialAd;
    public MediaSession mediaSession;
    public GeckoRuntime geckoRuntime;

    /**
     * One editor shared by every setPopupPolicy call; apply() publishes its pending puts each
     * time.
     */
    public SharedPreferences.Editor blockPrefsEditor;
    public PanZoomController panZoomController;

    public Context appContext;

    public SharedPreferences prefs;
    public SharedPreferences blockPrefs;
    /**
     * Kept in sync by onCanGoBack and onCanGoForward; onBackPressed and the forward button read
     * these flags instead of asking the session.
     */
    public boolean canGoBack = false;

    public boolean canGoForward = false;
    public boolean darkMode = false;

    public TextView trackersCountView,statsView;
    public ImageView focusImage;

     /**
      * Created lazily by onContentBlocked. Its size is the tracker count shown in the toolbar, and
      * onBackPressed clears it.
      */
     public ArrayList<ContentBlocking.BlockEvent> blockEvents;

    public SelectionActionHandler selectionHandler;
    public boolean isSubscribed =false;

    /**
     * currentUrl feeds bookmarks, popup checks, ad gating and history. lastHost is the host of the
     * last popup onNewSession let load, and later popups whose host is a substring of it pass as
     * not foreign.
     */
    public String currentUrl = "", lastHost = "";
    public LinearLayout toolbarLayout;
    public NestedScrollView scrollView ;
    public RelativeLayout gekoLayout;

    public boolean bookmarkAdded = false;
    /**
     * One-shot flag: when set, the next qualifying title change in onHistoryStateChange is not
     * recorded, and the flag is cleared.
     */
    public boolean skipHistoryUpdate;
    /**
     * Popup policy for the current host: 0 blocked by default, 1 allowed once, 2 trusted, 4
     * blocked, matching the header texts in toggleBlockerPanel. onNewSession lets foreign popups
     * through only for 1 and 2.
     */
    public int blockPolicy = 0;


    /**
     * Extension action delegate that turns the extension's badge text into adsBlockedCount, which
     * onContentBlocked adds to the tracker badge.
     */
    public WebExtension.ActionDelegate browserActionDelegate = new WebExtension.ActionDelegate(){
         @Override
         public void onBrowserAction(WebExtension ext, GeckoSession session, WebExtension.Action action) {

             Log.i("WMessageDelegate", " ActionDelegate.: onBrowserAction " + action.toString());
             // Empty or missing badge text keeps the previous count. Non-numeric text such as
             // "99+" makes parseInt throw and resets the count to 0.
             if (action.badgeText != null && !action.badgeText.isEmpty()) {
                 try{
                     adsBlockedCount  = Integer.parseInt(action.badgeText);
                 } catch (NumberFormatException e) {
                     adsBlockedCount = 0;
                 }

             }
         }

         @Override
         public GeckoResult<GeckoSession> onTogglePopup(WebExtension extension, WebExtension.Action action) {
             Log.i("WMessageDelegate", " ActionDelegate.: onTogglePopup" );
             return null;
         }

         @Override
         public GeckoResult<GeckoSession> onOpenPopup(WebExtension extension, WebExtension.Action action) {
             Log.i("WMessageDelegate", " ActionDelegate.: onOpenPopup" );
             return null;
         }

         @Override
         public void onPageAction(WebExtension extension, GeckoSession session, WebExtension.Action action) {
             Log.i("WMessageDelegate", " ActionDelegate.: onPageAction" );

         }
     };

    /**
     * Only logs incoming extension messages, JSON or not, and returns null.
     */
    public WebExtension.MessageDelegate messageDelegate = new WebExtension.MessageDelegate() {
        @Override
        public GeckoResult<Object> onMessage(String nativeApp, Object message, WebExtension.MessageSender sender) {
            Log.i("WMessageDelegate", " WebExtension.MessageDelegate: " + message);
            if (message instanceof JSONObject) {
                Log.i("WMessageDelegate", " WebExtension.MessageDelegate: ");
            }
            return null;
        }
    };


    /**
     * Host substrings that readPopupPolicy treats as trusted when no policy is stored. Matching is
     * a plain contains() test on the "Block"+host key.
     */
    public ArrayList<String> trustedHosts = new ArrayList<>(Arrays.asList("google", "facebook", "bing", "baidu", "twitter"));

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.main_activity);
        // When skipOnCreate is set on this instance, only the layout is inflated and the rest of
        // setup is skipped; the flag is reset so this happens once.
        if(skipOnCreate){
            skipOnCreate = false;
            return;
        }

        // These reads expect the launching Intent to carry extras; a missing key reads as false.
        isSubscribed = getIntent().getExtras().getBoolean("subs");
        privateMode = getIntent().getExtras().getBoolean("private_refresh");
        showTerms = getIntent().getExtras().getBoolean("terms");

        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();


        // For example, a display 1080 pixels high gives 810, so each edge scroll moves the page
        // 810 px.
        scrollStepPx= (int) (displayMetrics.heightPixels*0.75);
        Log.d("windowm", "scr "+scrollStepPx);

        rightScrollX =ScreenLength.fromPixels(scrollStepPx);
        downScrollY =ScreenLength.fromPixels(scrollStepPx);

        noScrollX = ScreenLength.fromPixels(0);
        noScrollY = ScreenLength.fromPixels(0);

        leftScrollX = ScreenLength.fromPixels(-scrollStepPx);
        upScrollY = ScreenLength.fromPixels(-scrollStepPx);

        appContext = this;
        // SP_WEBVIEW_PREFS holds dark mode, ad timing, the private flag and last_url. The _blocked
        // file holds per-host popup policies and block_count.
        prefs = getSharedPreferences("SP_WEBVIEW_PREFS", MODE_PRIVATE);
        blockPrefs = getSharedPreferences("SP_WEBVIEW_PREFS_blocked", MODE_PRIVATE);
        blockPrefsEditor = blockPrefs.edit();

        if(prefs.getBoolean("dark_m", false))
            darkMode = true;

        urlEdit = findViewById(R.id.url_editGeko);
        privateEdit = findViewById(R.id.private_edit);
        cursorButton = findViewById(R.id.arrowgeko);
        toolbarLayout = findViewById(R.id.linearGeko);

        backButton = findViewById(R.id.web_backGeko);
        forwardButton = findViewById(R.id.web_forwGeko);
        refreshButton = findViewById(R.id.web_refreshGeko);
        homeButton = findViewById(R.id.web_homeGeko);
        blockerButton=findViewById(R.id.web_blockerGeko);
        privateButton = findViewById(R.id.web_privateGeko);
        gekoLayout = findViewById(R.id.reativegeko);


        bookmarkButton = findViewById(R.id.web_bookmarkGeko);
        blockerPanel = findViewById(R.id.blocker_gekoe);

        // Private-mode widgets start hidden and are shown again near the end of onCreate when
        // privateMode is set.
        privateButton.setVisibility(View.GONE);

        privatePanel = findViewById(R.id.prv);
        privatePanel.setVisibility(View.GONE);

        adBlockSwitch = findViewById(R.id.switch_g_ad);

        autoSkipSwitch = findViewById(R.id.switch_g_ad_s);

        darkSwitch = findViewById(R.id.switch_g_dr);
        insecureSwitch = findViewById(R.id.switch_g_sc);
        trackingSwitch = findViewById(R.id.switch_g_tc);
        privateSwitch = findViewById(R.id.switch_g_pv);

        if(privateMode){
            privateSwitch.setChecked(true);
        }

        focusImage = findViewById(R.id.img_f);
        // Focus listeners restyle each control as D-pad focus moves over it; each listener class
        // is given the activity.
        focusImage.setOnFocusChangeListener(new ImageFocusHighlighter(this));
        autoSkipSwitch.setOnFocusChangeListener(new AutoSkipFocusHighlighter(this));
        adBlockSwitch.setOnFocusChangeListener(new AdSwitchFocusHighlighter2(this));
        trackingSwitch.setOnFocusChangeListener(new TrackingFocusHighlighter(this));
        insecureSwitch.setOnFocusChangeListener(new ScanFocusHighlighter(this));
        darkSwitch.setOnFocusChangeListener(new DarkFocusHighlighter(this));
        privateSwitch.setOnFocusChangeListener(new PrivateFocusHighlighter(this));

        // A subscription flag shows the learn text. The "terms" extra shows it with other wording
        // and also forces isSubscribed, so SubscriptionFlow.opened runs.
        if(isSubscribed)
            findViewById(R.id.subs_learn_text).setVisibility(View.VISIBLE);

        if(showTerms){
            TextView termsText = findViewById(R.id.subs_learn_text);
            termsText.setText("Upgrade to Premium Version - Terms of Service");
            termsText.setVisibility(View.VISIBLE);
            isSubscribed = true;
        }
        if(isSubscribed)
            SubscriptionFlow.opened(this);

        blockerPanel.setVisibility(View.GONE);

        trackersCountView = findViewById(R.id.trackers_count);
        statsView = findViewById(R.id.stats);

        Log.d("gekoE", "runtime " + getIntent().getExtras());
        // An "upgr" extra of any value opens the popup blocker panel right away.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("upgr")) {
            toggleBlockerPanel();
        }

        trackersCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBlockerToggle(MainActivity3.this);
            }
        });

        blockerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBlockerToggle(MainActivity3.this);
            }
        });

        // Adds or removes the current page as a bookmark, depending on bookmarkAdded. The add runs
        // on a fresh single-thread executor and is handed a main-looper Handler.
        bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!bookmarkAdded) {
                    String title = lastTitle;
                    String url = currentUrl;
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Handler handler = new Handler(Looper.getMainLooper());
                    executor.execute(new BookmarkAddTask(MainActivity3.this, title, url, handler));
                } else {
                    removeBookmark(currentUrl);
                }
            }
        });

        // Clears last_url, finishes, and opens MainActivity with "upgr" = "a", the same extra
        // onBackPressed uses when there is no page to go back to.
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSavedUrl(MainActivity3.this);
                finish();
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("upgr", "a");
                startActivity(intent);
            }
        });

        // Forward navigation depends on the flag from onCanGoForward. Any exception, for instance
        // when no session was opened, is swallowed.
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (canGoForward) {
                        geckoSession.goForward();
                    }
                } catch (Exception e) {
                }
            }
        });

        // Goes through onBackPressed, so the toolbar button and the hardware Back key share the
        // panel-closing and history-skipping logic.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // skipNextTitle makes onHistoryStateChange skip its next update and clear the flag.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    geckoSession.reload();
                    skipNextTitle = true;
                } catch (Exception e) {
                }
            }
        });

        // Enter on key-down submits the text through searchOrLoad and consumes the key; in private
        // mode the start panel is hidden as well.
        urlEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    searchOrLoad(MainActivity3.this, urlEdit.getText().toString());
                    if (privateMode) {
                        privatePanel.setVisibility(View.GONE);
                    }
                    return true;
                }
                return false;
            }
        });

        // Works like the toolbar field, but this field lives on the private start panel, which is
        // hidden after every submit.
        privateEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    searchOrLoad(MainActivity3.this, privateEdit.getText().toString());
                    privatePanel.setVisibility(View.GONE);
                    return true;
                }
                return false;
            }
        });

        // Created before the session so it can be registered as the selection delegate below.
        selectionHandler = new SelectionActionHandler(this);

        GeckoRuntimeSettings settings = new GeckoRuntimeSettings.Builder().doubleTapZoomingEnabled(false)
                .javaScriptEnabled(true).loginAutofillEnabled(true).aboutConfigEnabled(false).debugLogging(false)
                .consoleOutput(false).allowInsecureConnections(0).build();

        geckoView = findViewById(R.id.gekoview);

        // The session is only set up when the runtime could be configured.
        boolean runtimeReady = true;
        try {
            // getDefault returns the process-wide runtime, so these settings also apply to any
            // other session on it. Any failure here leaves runtimeReady false and skips the whole
            // session setup.
            geckoRuntime = GeckoRuntime.getDefault(this);
            geckoRuntime.getSettings().setDoubleTapZoomingEnabled(false);
            geckoRuntime.getSettings().setJavaScriptEnabled(true);
            geckoRuntime.getSettings().getContentBlocking().setCookieBehavior(4);
            geckoRuntime.getSettings().setLoginAutofillEnabled(true);
            geckoRuntime.getSettings().setAboutConfigEnabled(false);
            geckoRuntime.getSettings().setAllowInsecureConnections(0);
            geckoRuntime.getSettings().setConsoleOutputEnabled(false);
            // Gecko will route onStartActivityForResult to this activity, which returns null.
            geckoRuntime.setActivityDelegate(this);

            // Premium users have StartupTask run off the main thread with a main-looper Handler;
            // other users get the switch listeners bound directly.
            if (AppConfig.getInstance().premium) {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Handler handler = new Handler(Looper.getMainLooper());
                executor.execute(new StartupTask(this, handler));
            } else {
                bindSwitches();
                // With resetFeatures set, the ad blocker, dark mode, insecure connections, private
                // mode and tracking protection are switched off. restartForPrivate(false) also
                // finishes this activity and starts MainActivity.
                if (AppConfig.getInstance().resetFeatures) {
                    disableAdBlocker();
                    applyDarkMode(false);
                    setInsecureConnections(false);
                    restartForPrivate(false);
                    setTrackingProtection(false);
                }
            }
        } catch (Exception e) {
            Log.d("gekoE", "runtime " + e.getMessage());
            runtimeReady = false;
        }

        if (runtimeReady) {
            // Settings and the first delegates are applied before open(), and the view is attached
            // only after the session is open.
            geckoSession = new GeckoSession();
            geckoSession.getSettings().setAllowJavascript(true);
            geckoSession.getSettings().setSuspendMediaWhenInactive(true);
            geckoSession.getSettings().setUseTrackingProtection(true);
            geckoSession.setContentDelegate(this);
            geckoSession.setSelectionActionDelegate(this);
            geckoSession.getSettings().setUserAgentMode(1);
            geckoSession.getSettings().setUserAgentOverride("Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:89.0) Gecko/20100101 Firefox/89.0");
            // Replaces the activity, set as selection delegate a few lines up, so selection
            // callbacks go to SelectionActionHandler.
            geckoSession.setSelectionActionDelegate(selectionHandler);
            geckoSession.open(geckoRuntime);
            geckoView.setSession(geckoSession);

            // The progress bar is looked up just before PageProgressListener is registered.
            pageProgress = findViewById(R.id.progressgeko);
            geckoSession.setProgressDelegate(new PageProgressListener(this));
            geckoSession.setContentBlockingDelegate(this);

            geckoView.setFocusable(true);
            geckoView.setFocusableInTouchMode(true);
            geckoView.setLongClickable(false);
            geckoView.requestFocus();
            geckoView.setClickable(true);
            panZoomController = geckoView.getPanZoomController();

            geckoSession.setNavigationDelegate(this);
            geckoSession.setMediaSessionDelegate(this);
            geckoSession.setHistoryDelegate(this);
            geckoSession.setPromptDelegate(this);
            // The controller exists only once the runtime does. Its prompt delegate is this
            // activity, so onInstallPrompt and onUpdatePrompt answer extension prompts.
            extensionController = geckoRuntime.getWebExtensionController();
            extensionController.setPromptDelegate(this);
            geckoSession.setPermissionDelegate(this);

            // In private mode the passed URL is ignored and the private start panel takes input
            // instead.
            String url = getIntent().getExtras().getString("URL");
            if (!privateMode && url != null && !url.equals("")) {
                // The "--*--" marker opens an empty, focused address field and sets
                // skipHistoryUpdate so the next page title is not recorded.
                if (url.equals("--*--")) {
                    urlEdit.setText("");
                    urlEdit.requestFocus();
                    skipHistoryUpdate = true;
                } else {
                    // Text that is not a valid URL becomes a search query; "hello world" is sent
                    // as search?q=hello%20world.
                    if (!URLUtil.isValidUrl(url)) {
                        url = "https://www.google.com/search?q=" + Uri.encode(url);
                    }
                    geckoSession.load(new GeckoSession.Loader().flags(8).uri(url));
                }
            }
        }

        // Private mode uses a black toolbar and the dark icon set regardless of darkMode, and it
        // focuses the private input field.
        if (privateMode) {
            blockerPanel.setVisibility(View.GONE);
            toolbarLayout.setBackgroundColor(Color.BLACK);
            privatePanel.setVisibility(View.VISIBLE);
            privateButton.setVisibility(View.VISIBLE);
            if (runtimeReady)
                geckoSession.getSettings().setUseTrackingProtection(true);
            privateEdit.setText("");
            privateEdit.requestFocus();
            backButton.setBackground(ContextCompat.getDrawable(this, R.drawable.back_dm));
            forwardButton.setBackground(getDrawable(R.drawable.forward_dm));
            homeButton.setBackground(getDrawable(R.drawable.home_dm));
            refreshButton.setBackground(getDrawable(R.drawable.refresh_dm));
            bookmarkButton.setBackground(getDrawable(R.drawable.star_dm));
            blockerButton.setBackground(getDrawable(R.drawable.block_dm));
            trackersCountView.setTextColor(Color.WHITE);
            urlEdit.setTextColor(Color.WHITE);
            // Places the pointer 100 px right of and 10 px below the private field's top-left
            // corner. getLeft and getTop return 0 if layout has not run yet.
            cursorButton.setX(privateEdit.getLeft() + 100);
            cursorButton.setY(privateEdit.getTop() + 10);
        }
    }

    /**
     * Interstitials load only for non-premium users. interstitialAd is created by the delayed
     * runnable in onResume, so an earlier call throws; every caller in this class catches that.
     */
    public void showAd(){

        if(!AppConfig.getInstance().premium) {

            interstitialAd.setInterstitialAdListener(new AdLoadListener(this));

            interstitialAd.load();
        }

    }

    /**
     * darkMode is stored even in private mode, but the restyle is skipped there because private
     * mode keeps its own black styling from onCreate. onCanGoForward also reads this flag.
     */
    public final void applyDarkMode(boolean value){

        darkMode = value;

        if(privateMode)
            return;

        if(darkMode){
            toolbarLayout.setBackgroundColor(Color.BLACK);
            backButton.setBackground(ContextCompat.getDrawable(this, R.drawable.back_dm));
            forwardButton.setBackground(getDrawable(R.drawable.forward_dm));
            homeButton.setBackground(getDrawable(R.drawable.home_dm));
            refreshButton.setBackground(getDrawable(R.drawable.refresh_dm));
            urlEdit.setTextColor(Color.WHITE);
            trackersCountView.setTextColor(Color.WHITE);
        }
        else{
            toolbarLayout.setBackgroundColor(Color.WHITE);
            backButton.setBackground(ContextCompat.getDrawable(this, R.drawable.back));
            forwardButton.setBackground(getDrawable(R.drawable.forward));
            homeButton.setBackground(getDrawable(R.drawable.home));
            refreshButton.setBackground(getDrawable(R.drawable.refresh));
            urlEdit.setTextColor(Color.BLACK);
            trackersCountView.setTextColor(Color.BLACK);
        }

    }

    /**
     * Also puts the badge and stats text back to the zero state; blockEvents itself is left as is,
     * so the next event shows the full list size again.
     */
    public final void setTrackingProtection(boolean enabled) {
        geckoSession.getSettings().setUseTrackingProtection(enabled);
        trackersCountView.setText("");
        statsView.setText("Web Trackers: 0");
    }

    /**
     * The auto-skip switch always applies and persists its state. For non-premium users the other
     * switches get click listener classes; for premium users they get checked-change listeners
     * that apply the feature and persist it.
     */
    public void bindSwitches() {

        autoSkipSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                setAutoSkip(MainActivity3.this, isChecked);
                saveSetting( "sw_sk_ad", isChecked? 1 : 0);
            }
        });

        if(!AppConfig.getInstance().premium) {
            adBlockSwitch.setOnClickListener(new AdSwitchClickListener(this));
            darkSwitch.setOnClickListener(new DarkSwitchClickListener(this));
            insecureSwitch.setOnClickListener(new InsecureSwitchClickListener(this));
            trackingSwitch.setOnClickListener(new TrackingSwitchClickListener (this));
            privateSwitch.setOnClickListener(new AdSwitchFocusHighlighter (this));
        }
        else {
            // Each premium listener checks the premium flag again when it fires. If the flag has
            // been cleared since binding, MainActivity is opened with "upgr" = "op" and the
            // current URL instead of changing the setting.
            adBlockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if(AppConfig.getInstance().premium) {
                        if(isChecked) {
                            enableAdBlocker(MainActivity3.this);
                            saveSetting("sw_ad", 1);
                        } else {
                            saveSetting("sw_ad", 0);
                            disableAdBlocker();
                        }
                    }
                    else{
                        Intent intent = new Intent(appContext, MainActivity.class);
                        intent.putExtra("upgr", "op");
                        intent.putExtra("URL", currentUrl);
                        startActivity(intent);
                    }
                }
            });

            darkSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    Log.d("gekosw", "permis result "+String.valueOf(isChecked));

                    if(AppConfig.getInstance().premium) {
                        onDarkModeToggle(MainActivity3.this, isChecked);
                        saveSetting("sw_drkm", isChecked? 1 : 0);
                    }else{
                        Intent intent = new Intent(appContext, MainActivity.class);
                        intent.putExtra("upgr", "op");
                        intent.putExtra("URL", currentUrl);
                        startActivity(intent);
                    }
                }
            });

            insecureSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (AppConfig.getInstance().premium) {
                        onInsecureToggle(MainActivity3.this, isChecked);
                        saveSetting("sw_ins", isChecked? 1 : 0);
                    }else{
                        Intent intent = new Intent(appContext, MainActivity.class);
                        intent.putExtra("upgr", "op");
                        intent.putExtra("URL", currentUrl);
                        startActivity(intent);
                    }
                }
            });

            trackingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (AppConfig.getInstance().premium) {
                        onTrackingToggle(MainActivity3.this, isChecked);
                        saveSetting("sw_track", isChecked? 1 : 0);
                    }else{
                        Intent intent = new Intent(appContext, MainActivity.class);
                        intent.putExtra("upgr", "op");
                        intent.putExtra("URL", currentUrl);
                        startActivity(intent);
                    }
                }
            });


            // Private mode is not persisted through saveSetting; toggling it restarts the activity
            // through restartForPrivate.
            privateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (AppConfig.getInstance().premium) {
                        onPrivateToggle(MainActivity3.this, isChecked);
                    }else{
                        Intent intent = new Intent(appContext, MainActivity.class);
                        intent.putExtra("upgr", "op");
                        intent.putExtra("URL", currentUrl);
                        startActivity(intent);
                    }
                }
            });
        }

    }
    public boolean pendingReload;

    /**
     * Static forwarders: each one calls the matching instance method on the given activity.
     */
    public static void onInsecureToggle(MainActivity3 activity, boolean enabled) {
        activity.setInsecureConnections(enabled);
    }

    public static void onTrackingToggle(MainActivity3 activity, boolean enabled) {
        activity.setTrackingProtection(enabled);
    }

    public static void clearSavedUrl(MainActivity3 activity) {
        activity.clearLastUrl();
    }

    public static void onPrivateToggle(MainActivity3 activity, boolean enabled) {
        activity.restartForPrivate(enabled);
    }

    public static void onBlockerToggle(MainActivity3 activity) {
        activity.toggleBlockerPanel();
    }

    public static void requestDisableAdBlocker(MainActivity3 activity) {
        activity.disableAdBlocker();
    }

    public static void onDarkModeToggle(MainActivity3 activity, boolean enabled) {
        activity.applyDarkMode(enabled);
    }

    /**
     * Passes 2 when enabled and 0 when disabled, the same 0 set at startup. The change goes to the
     * shared runtime settings, not to the session.
     */
    public final void setInsecureConnections(boolean enabled) {
        if(enabled)
            geckoRuntime.getSettings().setAllowInsecureConnections(2);
        else
            geckoRuntime.getSettings().setAllowInsecureConnections(0);
    }


    /**
     * Each call first resets the blocked-event list, the ad count and both counter texts, even
     * when it only closes the blocker panel.
     */
    @Override
    public void onBackPressed() {

        if(blockEvents!=null && blockEvents.size() > 0 )
            blockEvents.clear();
        adsBlockedCount=0;
        trackersCountView.setText("");
        statsView.setText("Web Trackers: 0");


        if(blockerPanel.getVisibility() == View.VISIBLE){
            blockerPanel.setVisibility(View.GONE);
            return;
        }

        // Set before navigating so the page reached by going back is not stored in history a
        // second time.
        skipHistoryUpdate = true;
        try{
            if(canGoBack) {
                geckoSession.goBack();
            }
            else {
                // With no history left, last_url is cleared. Subscribers leave through
                // SubscriptionFlow.back; everyone else returns to MainActivity with "upgr" = "a".
                clearLastUrl();
                if(isSubscribed){
                    SubscriptionFlow.back();
                    return;
                }
                this.finish();
                Intent nwIntent = new Intent(this, MainActivity.class);
                nwIntent.putExtra("upgr", "a");
                startActivity(nwIntent);
            }

        }
        catch(Exception e){
            // Any failure, such as a session that was never opened, still leaves the screen for
            // MainActivity, here without extras.
            this.finish();
            startActivity(new Intent(this, MainActivity.class));
        }

    }

    public boolean skipOnCreate = false;

    // Flag for private mode.
    public boolean privateMode = false;

    public String lastTitle = "";
    public String lastTitleCache = "NAN";

    /**
     * Chooses between URL and search with URLUtil.isValidUrl, so "example.com" without a scheme is
     * searched rather than opened. Focus goes back to the GeckoView afterwards so D-pad keys drive
     * the pointer again.
     */
    public static void searchOrLoad(MainActivity3 activity, String url) {
        String searchUrl;
        // Check if the URL is valid. If not, perform a search.
        if (URLUtil.isValidUrl(url)) {
            searchUrl = url;
        } else {
            searchUrl = "https://www.google.com/search?q=" + Uri.encode(url);
        }

        // Load the URL or search query into the GeckoSession.
        activity.geckoSession.loadUri(searchUrl);

        // Dismiss the keyboard.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        // Falls back to a new View when nothing has focus, so the call below has a view to read a
        // window token from.
        View focusView = activity.getCurrentFocus();
        if (focusView == null) {
            focusView = new View(activity);
        }
        imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);

        activity.geckoView.requestFocus();
    }
    /**
     * Stores the popup policy for the current host.
     */
    public static void setPopupPolicy(MainActivity3 activity, int policy) {
        String currentHost = activity.extractHost(activity.currentUrl);
        try {
            String key = "Block" + currentHost;
            switch (policy) {
                case 1:
                    // Temporary allow once
                    int cnt1 = activity.blockPrefs.getInt("block_count", 0) + 1;
                    // block_count skips 1: from 0 the first write stores 2, and later writes add
                    // one, so 2 becomes 3. The three cases repeat the same steps and differ only
                    // in toast text.
                    if (cnt1 == 1) cnt1 = 2;
                    activity.blockPrefsEditor.putInt("block_count", cnt1);
                    activity.blockPrefsEditor.putInt(key, policy);
                    activity.blockPrefsEditor.apply();
                    Toast.makeText(activity.getApplicationContext(), "Allowed once Website popups on this website", Toast.LENGTH_LONG).show();
                    activity.blockPolicy = policy;
                    break;
                case 2:
                    // Trusted host allow always
                    int cnt2 = activity.blockPrefs.getInt("block_count", 0) + 1;
                    if (cnt2 == 1) cnt2 = 2;
                    activity.blockPrefsEditor.putInt("block_count", cnt2);
                    activity.blockPrefsEditor.putInt(key, policy);
                    activity.blockPrefsEditor.apply();
                    Toast.makeText(activity.getApplicationContext(), "Allowed always Website popups on this website", Toast.LENGTH_LONG).show();
                    activity.blockPolicy = policy;
                    break;
                case 4:
                    // Block
                    int cnt4 = activity.blockPrefs.getInt("block_count", 0) + 1;
                    if (cnt4 == 1) cnt4 = 2;
                    activity.blockPrefsEditor.putInt("block_count", cnt4);
                    activity.blockPrefsEditor.putInt(key, policy);
                    activity.blockPrefsEditor.apply();
                    Toast.makeText(activity.getApplicationContext(), "Blocked Website popups on this website", Toast.LENGTH_LONG).show();
                    activity.blockPolicy = policy;
                    break;
                default:
                    return;
            }
        } catch (Exception ignored) {}
    }

    /**
     * Reads the stored popup policy of the current host into blockPolicy.
     */
    public final void readPopupPolicy() {
        // Hosts without a stored policy are trusted when they match a known host.
        String key = "Block" + extractHost(currentUrl);
        // 5 stands for "no stored policy"; a stored 0, 1, 2 or 4 is used as is.
        int storedPolicy = blockPrefs.getInt(key, 5);
        if (storedPolicy == 5) {
            blockPolicy = 0;
            // No early exit: any trusted substring found in the key sets 2, otherwise the default
            // 0 stays.
            for (int i = 0; i < trustedHosts.size(); i++) {
                if (key.contains(trustedHosts.get(i))) {
                    blockPolicy = 2;
                }
            }
        } else {
            blockPolicy = storedPolicy;
        }
    }

    /**
     * Shows or hides the popup blocker panel. Opening it re-reads the current host's policy for
     * the header and rebinds the four buttons; each new listener replaces the one from the
     * previous opening.
     */
    public final void toggleBlockerPanel() {
        if (blockerPanel.getVisibility() == View.VISIBLE) {
            blockerPanel.setVisibility(View.GONE);
            return;
        }
        blockerPanel.setVisibility(View.VISIBLE);

        TextView header = findViewById(R.id.headr_st);
        Button allowAlwaysButton = findViewById(R.id.allow_always_geko_se);
        Button blockButton = findViewById(R.id.block_block_yes_geko_se);
        Button allowOnceButton = findViewById(R.id.block_yes_once_geko_se);
        Button cancelButton = findViewById(R.id.block_cancle_geko_se);
        scrollView = findViewById(R.id.scrl);
        scrollView.setSmoothScrollingEnabled(true);

        readPopupPolicy();

        if (blockPolicy == 0) {
            header.setText("Pop up blocker: (Blocked Default)");
        } else if (blockPolicy == 1) {
            header.setText("Pop up blocker: (Allowed Once)");
        } else if (blockPolicy == 2) {
            header.setText("Pop up blocker: (Trusted site)");
        } else if (blockPolicy == 4) {
            header.setText("Pop up blocker: (Blocked)");
        }

        // A focused button turns to the error colour and an unfocused one to the card background,
        // so D-pad users can see which button is selected.
        allowAlwaysButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                Resources resources = getResources();
                int colorId = hasFocus ? R.color.design_default_color_error : R.color.lb_basic_card_info_bg_color;
                allowAlwaysButton.setBackgroundColor(resources.getColor(colorId));
            }
        });
        cancelButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                Resources resources = getResources();
                int colorId = hasFocus ? R.color.design_default_color_error : R.color.lb_basic_card_info_bg_color;
                cancelButton.setBackgroundColor(resources.getColor(colorId));
            }
        });
        allowOnceButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                Resources resources = getResources();
                int colorId = hasFocus ? R.color.design_default_color_error : R.color.lb_basic_card_info_bg_color;
                allowOnceButton.setBackgroundColor(resources.getColor(colorId));
            }
        });
        blockButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                Resources resources = getResources();
                int colorId = hasFocus ? R.color.design_default_color_error : R.color.lb_basic_card_info_bg_color;
                blockButton.setBackgroundColor(resources.getColor(colorId));
            }
        });

        // Allow once, Block and Allow always store policies 1, 4 and 2 through setPopupPolicy;
        // Cancel only hides the panel.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                blockerPanel.setVisibility(View.GONE);
            }
        });
        allowOnceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPopupPolicy(MainActivity3.this, 1);
                blockerPanel.setVisibility(View.GONE);
            }
        });
        blockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPopupPolicy(MainActivity3.this, 4);
                blockerPanel.setVisibility(View.GONE);
            }
        });
        allowAlwaysButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPopupPolicy(MainActivity3.this, 2);
                blockerPanel.setVisibility(View.GONE);
            }
        });

        // Focus moves into the panel. dispatchKeyEvent passes keys through unchanged while the
        // panel is visible, so normal focus navigation works there.
        adBlockSwitch.requestFocus();
    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is granted. Otherwise it raises
     * MainActivity2.request_permission and issues a new request with code 454, so each call
     * without the permission asks again.
     */
    public boolean checkStoragePermission(){

        Context context = getApplicationContext();

        final int check = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (check == PackageManager.PERMISSION_GRANTED) {
            // Permission is already available
            return true;
        }
        // Permission is missing and must be requested.
        MainActivity2.request_permission = true;
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 454);
        return false;
    }

    /**
     * Hands a response Gecko does not display to the system DownloadManager. The file goes to the
     * public Downloads folder, named "download" followed by System.currentTimeMillis().
     */
    @Override
    public void onExternalResponse(final GeckoSession session, final WebResponse response) {

        Log.d("gekoPP",  "onExternalResponse " + response.headers );

        String url = response.uri;
        try {
            // This first call only triggers the permission request; its result is discarded, and
            // the check is repeated before enqueueing.
            checkStoragePermission();
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

            request.allowScanningByMediaScanner();
            String fileName = "download"+System.currentTimeMillis();
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

            if(checkStoragePermission()) {
                // Start download
                DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                dm.enqueue(request);
                Toast.makeText(getApplicationContext(), "Downloading File",
                        Toast.LENGTH_LONG).show();
            }else{
                // DownloadPollTask is given the request and the timer, and it runs every 500 ms
                // starting at once.
                MainActivity2.request_permission = true;
                // Retries the download until the permission is granted.
                Timer timer = new Timer();
                timer.scheduleAtFixedRate(
                        new DownloadPollTask(this, request, timer),
                        0,
                        500);
            }

        }catch(Exception e){
            // Any failure, for example a URI that DownloadManager.Request rejects, ends in this
            // toast and no download.
            Toast.makeText(this, "Your device is blocking downloads, Please Grant access to download manager in device settings", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Decides whether a page's request for a new window is followed. An allowed popup is loaded
     * into the existing session instead of a second one, and every path returns null.
     */
    @Override
    public GeckoResult<GeckoSession> onNewSession(final GeckoSession session, String uri) {

        Log.d("gekoN", "onNewSession " + uri +" extras ");
        String current = currentUrl;
        // A popup counts as foreign when its host is empty or does not contain the current host,
        // lastHost does not contain it, and either it is the favicon URL or neither URL mentions
        // the three search-site substrings. An empty new host is never foreign, since
        // lastHost.contains("") is always true.
        String currentHost = extractHost(current), newHost = extractHost(uri);

        // Popups to foreign hosts are blocked unless the current host allows them.
        if ((newHost.equals("") || !newHost.contains(currentHost))
                && !lastHost.contains(newHost)
                && (uri.contains("www.google.com/favicon.ico")
                || !uri.contains("google") && !uri.contains("bing") && !uri.contains("baidu") && !current.contains("google") && !current.contains("bing") && !current.contains("baidu"))) {
            // A foreign popup to the page already shown is dropped without reloading it.
            if (uri.equals(current)) {
                return null;
            }
            // Unless the host is allowed once or trusted, the popup is dropped and the blocker
            // button pulses as a hint. It widens to 120 % over 250 ms, then shrinks back over the
            // next 250 ms.
            if (blockPolicy != 1 && blockPolicy != 2) {
                ScaleAnimation growAnimation = new ScaleAnimation(1.f, 1.2f, 1.f, 1.f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                growAnimation.setDuration(250);

                ScaleAnimation shrinkAnimation = new ScaleAnimation(1.2f, 1.f, 1.f, 1.f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                shrinkAnimation.setDuration(250);
                shrinkAnimation.setStartOffset(250);

                AnimationSet animationSet = new AnimationSet(true);
                animationSet.setInterpolator(new LinearInterpolator());
                animationSet.addAnimation(growAnimation);
                animationSet.addAnimation(shrinkAnimation);

                // Start animating the blocker button
                blockerButton.startAnimation(animationSet);
                return null;
            }
        }


        // Allowed or non-foreign popups replace the current page, and their host becomes lastHost,
        // so later popups to it pass the foreign check.
        geckoSession.loadUri(uri);

        lastHost = newHost;

        return null;
    }


    /**
     * Checks for a Wi-Fi, cellular or Ethernet network. With none, last_url is cleared and
     * MainActivity is started while this activity finishes; the rest of the method still runs
     * after finish().
     */
    @Override
    public void onResume() {
        super.onResume();

        boolean online;
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

            Network network = connectivityManager.getActiveNetwork();

            if (network == null) {
                online = false;
            } else {
                NetworkCapabilities nc =
                        connectivityManager.getNetworkCapabilities(network);
                online = nc != null && (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
            }
        } catch (Exception e) {
            // If the connectivity query itself fails, the device is assumed to be online, so an
            // exception here does not send the user away.
            online = true;
        }
        if(!online){

            clearLastUrl();
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

        // Non-premium only: MoPub initialization and the creation of interstitialAd are posted 100
        // ms later on the main looper, so showAd cannot load an ad until that runnable has run.
        if(!AppConfig.getInstance().premium) {
            MoPub.onResume(this);

            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    SdkConfiguration.Builder configBuilder = new SdkConfiguration.Builder("YOUR_MOPUB_AD_UNIT_ID");
                    MoPub.initializeSdk(MainActivity3.this, configBuilder.build(), createSdkListener(MainActivity3.this));

                    MainActivity3.this.interstitialAd = new MoPubInterstitial(MainActivity3.this, "YOUR_MOPUB_AD_UNIT_ID");

                }
            }, 100);

            // A stored "private" flag relaunches the activity in private mode. This is checked
            // only for non-premium users, and onPause writes the flag back to false.
            if (prefs.getBoolean("private", false)) {
                restartForPrivate(true);
            }
        }
    }

    /**
     * Clears last_url and finishes. When enabled, a new instance is started with "private_refresh"
     * = true, which onCreate reads into privateMode; otherwise MainActivity is shown.
     */
    public final void restartForPrivate(boolean enabled){
        clearLastUrl();
        finish();
        if(enabled) {
            Intent intent = new Intent(MainActivity3.this, MainActivity3.class);

            intent.putExtra("private_refresh", enabled);
            startActivity(intent);

        }else {
            startActivity(new Intent(MainActivity3.this, MainActivity.class));
        }
    }

    /**
     * apply() updates the in-memory value at once and writes to disk in the background;
     * recordHistory later writes the same key after a history insert.
     */
    public final void clearLastUrl() {
        SharedPreferences prefs = this.getSharedPreferences("SP_WEBVIEW_PREFS", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("last_url", "");
        editor.apply();
    }

    /**
     * Keeps the media session for the D-pad play/pause and stop handling in dispatchKeyEvent.
     */
    @Override
    public void onActivated(
            final GeckoSession session, final MediaSession mediaSession) {
        Log.d("gekov", "onActivated");
        this.mediaSession = mediaSession;

        // Non-premium users away from the five listed host substrings get an interstitial once
        // 400000 ms (about 6.7 minutes) have passed since ads_time. The timestamp is saved before
        // the attempt, so a failed load still starts a new wait.
        if (!AppConfig.getInstance().premium && !currentUrl.contains("google") &&  !currentUrl.contains("twitter") && !currentUrl.contains("facebook") && !currentUrl.contains("bing") && !currentUrl.contains("baidu")
                && (prefs.getLong("ads_time", 0) + 400000) <= System.currentTimeMillis()) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("ads_time", System.currentTimeMillis());
            editor.apply();
            try {
                showAd();
            } catch (Exception e) {

            }
        }
    }

    public boolean mediaPlaying = false;

    @Override
    public void  onDeactivated(
            final GeckoSession session, final MediaSession mediaSession) {
        Log.d("gekov", "onDeactivated");
        // Same ad gating as onActivated, but with a 1000000 ms (about 16.7 minutes) gap. Both
        // share the ads_time key, so an ad from one delays the other.
        if (!AppConfig.getInstance().premium && !currentUrl.contains("google") && !currentUrl.contains("twitter") && !currentUrl.contains("facebook") && !currentUrl.contains("bing") && !currentUrl.contains("baidu")
                && (prefs.getLong("ads_time", 0) + 1000000) <= System.currentTimeMillis()) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("ads_time", System.currentTimeMillis());
            editor.apply();
            try {
                showAd();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void  onFeatures(
            final GeckoSession session,
            final MediaSession mediaSession,
            final long features) {
        Log.d("gekov", "onFeatures");
    }

    @Override
    public void  onPlay(final GeckoSession session,
                        final MediaSession mediaSession) {
        Log.d("gekov", "onPlay");
        // mediaPlaying mirrors play and pause so a centre press in fullscreen knows which one to
        // send.
        mediaPlaying = true;
    }

    @Override
    public void  onPause(final GeckoSession session,
                         final MediaSession mediaSession) {
        Log.d("gekov", "onPause");
        mediaPlaying = false;
    }

    @Override
    public void  onStop(final GeckoSession session,
                        final MediaSession mediaSession) {
        Log.d("gekov", "onstop");
    }

    @Override
    public void  onFullscreen(final GeckoSession session,
                              final MediaSession mediaSession,
                              final boolean enabled,
                              final MediaSession.ElementMetadata meta) {
        Log.d("gekov", "onFullscreen");
    }

    /**
     * Entering fullscreen hides the toolbar and pointer, removes the top margin, keeps the screen
     * on and hides the system bars with sticky immersive flags; leaving goes through
     * exitFullScreenUi.
     */
    @Override
    public void onFullScreen(GeckoSession session, boolean fullScreen) {
        this.fullScreen = fullScreen;
        Log.d("gekov", "fullscreen "+fullScreen);
        if (fullScreen) {
            // Hide system bars.
            toolbarLayout.setVisibility(View.GONE);
            cursorButton.setVisibility(View.GONE);
            setViewMargins(geckoView, 0, 0, 0, 0);

            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN  | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        } else {
            exitFullScreenUi();
        }
    }

    /**
     * Also used by the Back key in fullscreen. It restores the 35 dp top margin, shows the toolbar
     * and pointer, clears the keep-screen-on flag and asks the session to leave fullscreen.
     */
    public void exitFullScreenUi() {
        setViewMargins(geckoView, 0, 35, 0, 0);
        toolbarLayout.setVisibility(View.VISIBLE);
        cursorButton.setVisibility(View.VISIBLE);

        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        geckoSession.exitFullScreen();

    }

    @Override
    public void onMediaPermissionRequest(GeckoSession session, String uri,
                                         MediaSource[] video,
                                         MediaSource[] audio,
                                         GeckoSession.PermissionDelegate.MediaCallback callback) {

        Log.d("gekoPP", "onMediaPermissionRequest ");

    }

    @Override
    public void onMetadata(final GeckoSession session,
                           final MediaSession mediaSession,
                           final MediaSession.Metadata meta) {
        Log.d("gekov", "onMetadata");
    }

    @Override
    public void onPositionState(final GeckoSession session,
                                final MediaSession mediaSession,
                                final MediaSession.PositionState state) {
        Log.d("gekov", "onPositionState");
    }

    /**
     * Persists a switch value off the main thread. UrlSaveTask deletes the key's stored entry,
     * then posts UrlSaveFollowUp on the main looper, which starts UrlPreviewTask with the value.
     * shutdown() lets the worker thread end once the task is done.
     */
    public void saveSetting(String key, int value) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(new UrlSaveTask(this, key, handler, value));
        executor.shutdown();
    }

    /**
     * Removes the bookmark for url on a background thread; BookmarkRemoveTask is given a
     * main-looper Handler.
     */
    public void removeBookmark(String url) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(new BookmarkRemoveTask(
                this,
                url,
                handler
        ));
    }


    /**
     * Installs the bundled ad-block extension if needed, keeps its handle in adBlockExtension and
     * disables it. It fetches the runtime's controller directly, so unlike enableAdBlocker it
     * works before extensionController is assigned, as in the reset path of onCreate.
     */
    public final void disableAdBlocker(){

        Log.i("MessageDelegate", " ON result Extension disable_ext : ");

        final WebExtensionController controller = geckoRuntime.getWebExtensionController();

        // Ensure the built-in WebExtension is installed, then disable it.
        controller
                .ensureBuiltIn("resource://android/assets/adblocker/", "adblockultimate@adblockultimate.net")
                .then(new GeckoResult.OnValueListener<WebExtension, Void>() {
                    @Override
                    public GeckoResult<Void> onValue(WebExtension value) {
                        adBlockExtension = value;
                        Log.i("MessageDelegate", " ON result Extension installed: " +  adBlockExtension);
                        controller.disable(adBlockExtension, 1);
                        Log.i("MessageDelegate", " ON result Extension disabling : " +  adBlockExtension);

                        return null;
                    }
                })
                .accept(ext -> {
                    // Extension was successfully installed.
                    Log.i("MessageDelegate", "Extension installed: " + ext);
                }, e -> {
                    // An error occurred during installation.
                    Log.e("MessageDelegate", "Error registering WebExtension", e);
                });
    }

    /**
     * Installs the bundled auto-skip extension if needed and passes it to AutoSkipEnableListener
     * with the wanted state. It uses activity.extensionController, which onCreate assigns only
     * when the runtime was set up; installation errors are only logged.
     */
    public static void setAutoSkip(MainActivity3 activity, boolean enable) {

        Log.i("MessageDelegate", " ON result Extension enable_ext : ");

        // Ensure the built-in WebExtension is installed.
        activity.extensionController
                .ensureBuiltIn("resource://android/assets/autoskipper/", "skiper@skiper.net")
                .then(new AutoSkipEnableListener(activity, enable))
                .accept(ext -> {
                    // Extension was successfully installed.
                    Log.i("MessageDelegate", "Extension installed: " + ext);
                }, e -> {
                    // An error occurred during installation.
                    Log.e("MessageDelegate", "Error registering WebExtension", e);
                });
    }

    /**
     * Works like setAutoSkip for the ad-block extension; enabling it is left to
     * AdBlockEnableListener.
     */
    public static void enableAdBlocker(MainActivity3 activity) {

        Log.i("MessageDelegate", " ON result Extension enable_ext : ");

        // Ensure the built-in WebExtension is installed.
        activity.extensionController
                .ensureBuiltIn("resource://android/assets/adblocker/", "adblockultimate@adblockultimate.net")
                .then(new AdBlockEnableListener(activity))
                .accept(ext -> {
                    // Extension was successfully installed.
                    Log.i("MessageDelegate", "Extension installed: " + ext);
                }, e -> {
                    // An error occurred during installation.
                    Log.e("MessageDelegate", "Error registering WebExtension", e);
                });
    }

    /**
     * These ActionDelegate methods on the activity itself only log; badge handling lives in
     * browserActionDelegate.
     */
    @Override
    public void onBrowserAction(WebExtension extension, GeckoSession session, WebExtension.Action action) {

        Log.d("gekoN", "onBrowserAction 1 ");

    }

    @Override
    public GeckoResult<GeckoSession> onOpenPopup(WebExtension extension, WebExtension.Action action) {

        Log.d("gekoN", "onOpenPopup 1 ");
        return null;

    }

    @Override
    public void onPageAction(WebExtension extension, GeckoSession session, WebExtension.Action action) {
        Log.d("gekoN", "onPageAction 1 ");
    }

    @Override
    public GeckoResult<GeckoSession> onTogglePopup(WebExtension extension, WebExtension.Action action) {

        Log.d("gekoN", "onTogglePopup 1 ");
        return null;

    }

    /**
     * Grant results for the 454 requests are only logged; no Gecko callback is answered from here.
     */
    @Override
    public void onRequestPermissionsResult(int i, String[] permissions, int[] grantResults) {
        Log.d("gekoPP", "permis result "+String.valueOf(i));

    }

    /**
     * Each missing permission gets its own system request with code 454, yet the Gecko callback is
     * rejected right away rather than after the user answers.
     */
    @Override
    public void onAndroidPermissionsRequest(GeckoSession session,
                                            String[] permissions,
                                            GeckoSession.PermissionDelegate.Callback callback){
        Log.d("gekoPP", "onAndroidPermissionsRequest ");

        // The request is answered once: granted only when every permission is.
        boolean allGranted = true;
        for(String permission :permissions){
            Log.d("gekoPP", "onAndroidPermissionsRequest "+permission );
            final int check = ContextCompat.checkSelfPermission(this.getApplicationContext(), permission);
            if(check!= PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                MainActivity2.request_permission = true;
                requestPermissions(new String[]{permission}, 454);
            }
        }
        if (allGranted)
            callback.grant();
        else
            callback.reject();
    }


    /**
     * Types 3, 4 and 5 are granted without asking. Types 0 and 8 ask the user, and dismissing the
     * dialog counts as Block. Any other type is not answered by this method.
     */
    @Override
    public void onContentPermissionRequest(GeckoSession session, String uri, int type,
                                           GeckoSession.PermissionDelegate.Callback callback){
        Log.d("gekoPP", "onContentPermissionRequest " + type);
        if (type == 3 || type == 4 || type == 5) {
            callback.grant();
        } else if (type == 0 || type == 8) {
            // Location and storage access are granted only when the user allows them.
            new AlertDialog.Builder(this)
                    .setMessage(uri + (type == 0 ? " wants to know your location" : " wants to use its storage"))
                    .setPositiveButton("Allow", (dialog, which) -> callback.grant())
                    .setNegativeButton("Block", (dialog, which) -> callback.reject())
                    .setOnCancelListener(dialog -> callback.reject())
                    .show();
        }
    }

    /**
     * Every block event is appended, so the counts grow until Back clears the list;
     * setTrackingProtection only resets the texts. With tracking unchecked outside private mode
     * the events are shown as active trackers, otherwise as blocked. A positive adsBlockedCount is
     * added to the badge: 3 events and 5 ads show 8.
     */
    @Override
    public void onContentBlocked(GeckoSession session, ContentBlocking.BlockEvent event){
        Log.d("gekoC", "onContentBlocked "+ event.getAntiTrackingCategory()+ " cook "+ event.getCookieBehaviorCategory() +" safe ca"+event.getSafeBrowsingCategory());
        if(blockEvents== null)
            blockEvents = new ArrayList<ContentBlocking.BlockEvent>();
        blockEvents.add(event);
        if (!trackingSwitch.isChecked() && !privateMode ) {
            trackersCountView.setText(String.valueOf(blockEvents.size()));
            statsView.setText("Active Web Tracker: "+blockEvents.size());
        }else {
            trackersCountView.setText(String.valueOf(blockEvents.size()));
            if (adsBlockedCount > 0) {
                statsView.setText("Blocked Web Trackers: "+blockEvents.size() + "\nBlocked Web Ads: "+ String.valueOf(adsBlockedCount));
                trackersCountView.setText(String.valueOf(blockEvents.size() + adsBlockedCount));
            }else
                statsView.setText("Blocked Web Trackers: "+blockEvents.size());
        }
    }

    @Override
    public void onContentLoaded(GeckoSession session, ContentBlocking.BlockEvent event){
        Log.d("gekoC", "onContentLoaded ");
    }

    public boolean showTerms = false;

    /**
     * Selection delegate that keeps external actions off and closes each selection menu as soon as
     * it is requested, logging each callback. The other overrides defer to
     * BasicSelectionActionDelegate.
     */
    public class SelectionActionHandler extends BasicSelectionActionDelegate
    {

        public SelectionActionHandler(final Activity activity) {
            super(activity);
        }

        @Override
        public void clearSelection() {
            super.clearSelection();
            Log.d("gekov", "clearSelection");
        }

        /**
         * Ignores the requested value and always passes false.
         */
        @Override
        public void enableExternalActions(boolean enabled) {
            Log.d("gekov", "enableExternalActions");
            super.enableExternalActions(false);
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            Log.d("gekov", "onActionItemClicked");
            return super.onActionItemClicked(mode, item);
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            Log.d("gekov", "onCreateActionMode");
            return super.onCreateActionMode(mode, menu);
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            super.onDestroyActionMode(mode);
            Log.d("gekov", "onDestroyActionMode"+mode.getTitle());

        }

        @Override
        public void onGetContentRect(ActionMode mode, View clientView, Rect rect) {
            super.onGetContentRect(mode, clientView, rect);
            Log.d("gekov", "onGetContentRect");
        }

        @Override
        public void onHideAction(GeckoSession session, int reason) {
            super.onHideAction(session, reason);
            Log.d("gekov", "onHideAction");
        }

        /**
         * The base class builds the action menu, then the selection is cleared and the menu hidden
         * at once, so a long press on text leaves no menu on screen.
         */
        @Override
        public void onShowActionRequest(GeckoSession session, GeckoSession.SelectionActionDelegate.Selection selection) {
            super.onShowActionRequest(session, selection);
            Log.d("gekov", "onShowActionRequest");
            clearSelection();
            super.onHideAction(session, 0);
            Log.d("gekov", "onHideAction");
        }

        @Override
        public void prepareAction(String action, MenuItem item) {
            Log.d("gekov", "prepareAction");
            super.prepareAction(action, item);
        }

    }


    /**
     * Only the top margin is converted from dp to pixels; left, right and bottom are used as raw
     * pixels. At density 2.0, top 35 becomes 70 px. Views without margin layout params are left
     * alone.
     */
    public void setViewMargins(View view, int left, int top, int right, int bottom) {
        int topPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, top, getResources().getDisplayMetrics());

        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, topPx, right, bottom);
        view.requestLayout();
    }
    /**
     * Ads blocked on the page, parsed from the extension badge; onBackPressed resets it to 0.
     */
    public int adsBlockedCount = 0;
    public final String extractHost(String uri) {

        uri = uri.trim();
        if(uri.startsWith("https://")){
            uri = uri.substring(8);

            int slashIndex = uri.indexOf("/");
            if (slashIndex > 0)
                uri = uri.substring(0, slashIndex);
        } else if(uri.startsWith("http://")){
            uri = uri.substring(7);

            int slashIndex = uri.indexOf("/");
            if (slashIndex > 0)
                uri = uri.substring(0, slashIndex);
        }else if(uri.length()>=10){
            int slashIndex = uri.indexOf("/");
            if (slashIndex > 0)
                uri = uri.substring(0, slashIndex);
            else
                uri = uri.substring(0, 9);

        }

        if (uri.contains("www.")) { uri =  uri.substring(4); }
        return uri;
    }

    /**
     * Subscribers record nothing and see no ad. Others may get an interstitial under the 1000000
     * ms ads_time gap. Then private mode only blanks last_url; otherwise the entry is inserted
     * into the database off the main thread, and last_url is updated on the main thread once the
     * insert has returned.
     */
    public void recordHistory(String title, String url){
        if (isSubscribed)
            return;

        if (!AppConfig.getInstance().premium && (!url.contains("google")) &&  (!url.contains("twitter")) && (!url.contains("facebook")) && (!url.contains("bing") ) && (!url.contains("baidu"))
                && (prefs.getLong("ads_time", 0) + 1000000) <= System.currentTimeMillis()) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("ads_time", System.currentTimeMillis());
            editor.apply();
            try {
                showAd();
            } catch (Exception e) {

            }
        }

        if(privateMode){
            SharedPreferences.Editor editor = getSharedPreferences("SP_WEBVIEW_PREFS", MODE_PRIVATE).edit();
            editor.putString("last_url", "");
            editor.apply();
            return;
        }
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler mainHandler = new Handler(Looper.getMainLooper());

        executor.execute(new Runnable() {
            @Override
            public void run() {
                 TrackerRecord record = new TrackerRecord();
                 // An empty title is replaced by the URL.
                 record.title = title.isEmpty() ? url : title;
                 record.url = url;

                AppDatabase
                        .getInstance(MainActivity3.this.getApplicationContext())
                        .database.hroomDao().insert(record);

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferences.Editor editor1 = MainActivity3.this.getSharedPreferences("SP_WEBVIEW_PREFS", MODE_PRIVATE).edit();
                        editor1.putString("last_url", url);
                        editor1.apply();
                    }
                });
            }
        });
    }

// cursor step movement

    public int cursorStep = 15;


    /**
     * D-pad keys handled by the pointer logic in dispatchKeyEvent; a match there consumes the
     * event, on key-down and key-up alike.
     */
    public int[] keyCodes = new int[]{KeyEvent.KEYCODE_DPAD_CENTER ,KeyEvent.KEYCODE_DPAD_UP ,KeyEvent.KEYCODE_DPAD_LEFT ,KeyEvent.KEYCODE_DPAD_DOWN ,KeyEvent.KEYCODE_DPAD_RIGHT};
    public boolean fullScreen;

    // To simulate a single click on a webview
    public int touchCount = 0;
    /**
     * Injects a synthetic press at view coordinates through the pan/zoom controller, which handles
     * it like a touch on the GeckoView. sendTouchUp with the same downTime completes one click,
     * and failures, such as a missing controller, are ignored.
     */
    public void sendTouchDown(long downTime,long eventTime, float x, float y){

        touchCount ++;
        // inject the click on this coordinates
        MotionEvent downEvent = MotionEvent.obtain(downTime, eventTime,
                MotionEvent.ACTION_DOWN, x, y, 0);

        try{
            panZoomController.onTouchEvent(downEvent);
        }
        catch(Exception e){


        }

    }

    /**
     * Release half of the synthetic click; touchCount counts both halves, so it rises by two per
     * click.
     */
    public void sendTouchUp(long downTime,long eventTime,  float x, float y){

        touchCount ++;
        Log.d("gekkey", String.valueOf(touchCount));
        // inject the click on this coordinates
        MotionEvent upEvent = MotionEvent.obtain(downTime, eventTime,
                MotionEvent.ACTION_UP, x, y, 0);

        try{
            panZoomController.onTouchEvent(upEvent);
        }
        catch(Exception e){


        }

    }

    public boolean longPressing =false;
    /**
     * Routes every key. While the blocker panel is visible, keys take the normal path so its
     * buttons can be focused. In fullscreen only centre (play/pause) and Back (stop and exit) are
     * special. Otherwise the five D-pad keys move the pointer, scroll at edges or click, and are
     * consumed. Exceptions fall through to the default handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        int keyCode = event.getKeyCode();

        try {
            if (blockerPanel.getVisibility() == View.VISIBLE)
                return super.dispatchKeyEvent(event);

            // check media controls
            if (mediaSession != null && keyCode == KeyEvent.KEYCODE_DPAD_CENTER && fullScreen && event.getAction() == KeyEvent.ACTION_DOWN && mediaSession.isActive()) {
                if (mediaPlaying)
                    mediaSession.pause();
                else
                    mediaSession.play();
            }


            if (mediaSession != null && keyCode ==  KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && fullScreen) {
                if (mediaSession.isActive())
                    mediaSession.stop();

                exitFullScreenUi();
                fullScreen = false;
                mediaPlaying = false;
                return true;
            }

            // In fullscreen the pointer is hidden, so D-pad keys go to the default handling.
            if (fullScreen )
                return super.dispatchKeyEvent(event);


            // Any key-up ends long-press mode. Until then, later key-down events keep the fast
            // four-step movement even when isLongPress() is false for them.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                // Reset on key release
                longPressing = false;
            }


            for (int i = 0; i < keyCodes.length; i++) {

                if (keyCode == keyCodes[i]) {


                    // Scroll document bottom
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {

                        // double scroll
                        if (event.isLongPress() || longPressing) {
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                longPressing = true;
                                // Past the layout's bottom edge, the pointer is pinned near it and
                                // the page scrolls down by scrollStepPx instead. A long press
                                // moves 4 × 15 = 60 px per repeat, a single press 15 px.
                                if (cursorButton.getY() + cursorStep > gekoLayout.getBottom()) {
                                    cursorButton.setY(gekoLayout.getBottom()+ cursorButton.getHeight() - cursorStep);

                                    // scroll the page down
                                    panZoomController.scrollBy(noScrollX, downScrollY, 1);
                                } else
                                    cursorButton.setY(cursorButton.getY() + cursorStep*4);
                            }

                        } else if (event.getAction() == KeyEvent.ACTION_DOWN) {


                            // if not at the end of gekoview going down
                            if (cursorButton.getY() + cursorStep > gekoLayout.getBottom())
                            {
                                cursorButton.setY(gekoLayout.getBottom()+ cursorButton.getHeight() - cursorStep);

                                // scroll the page down
                                panZoomController.scrollBy(noScrollX, downScrollY, 1);

                            }
                            else {
                                cursorButton.setY(cursorButton.getY() + cursorStep);
                            }

                        }
                    }


                    // Scroll document top
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        if (longPressing || event.isLongPress()) {

                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                longPressing = true;

                                // Within 2 px of the top edge, the pointer creeps up 5 px while it
                                // stays on screen and the page scrolls up; elsewhere it moves 60
                                // px per long-press repeat.
                                if (cursorButton.getY() - 2 > gekoLayout.getTop()) {

                                    cursorButton.setY(cursorButton.getY() - cursorStep*4);

                                } else {
                                    if (cursorButton.getY() - 5 >= 0)
                                        cursorButton.setY(cursorButton.getY() - 5);

                                    panZoomController.scrollBy(noScrollX, upScrollY, 1);
                                }
                            }

                        } else if (event.getAction() == KeyEvent.ACTION_DOWN) {

                            // if not at top
                            if (cursorButton.getY() - 2 <= gekoLayout.getTop()) {
                                // The same edge rule applies to a single press, which moves 15 px.
                                if (cursorButton.getY() - 5 >= 0)
                                    cursorButton.setY(cursorButton.getY() - 5);

                                panZoomController.scrollBy(noScrollX, upScrollY, 1);

                            } else {

                                cursorButton.setY(cursorButton.getY() - cursorStep);

                            }
                        }

                    }

                    // if move left
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (longPressing || event.isLongPress()) {

                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                longPressing = true;

                                // if not at edge of the screen
                                if (cursorButton.getX() - cursorStep >= gekoLayout.getLeft()) {

                                    // Left and right use the layout's side edges with the same 15
                                    // and 60 px steps. At an edge the pointer nudges 2 px and the
                                    // page scrolls sideways by scrollStepPx.
                                    cursorButton.setX(cursorButton.getX() - cursorStep*4);
                                } else {
                                    if (cursorButton.getX() - 2 >= 0)
                                        cursorButton.setX(cursorButton.getX() - 2);
                                    panZoomController.scrollBy(leftScrollX, noScrollY, 1);

                                }
                            }

                        } else if (event.getAction() == KeyEvent.ACTION_DOWN) {

                            // if not at edge of the screen
                            if (cursorButton.getX() - cursorStep >= gekoLayout.getLeft()) {


                                cursorButton.setX(cursorButton.getX() - cursorStep);

                            } else {
                                if (cursorButton.getX() - 2 >= 0)
                                    cursorButton.setX(cursorButton.getX() - 2);

                                panZoomController.scrollBy(leftScrollX, noScrollY, 1);

                            }
                        }
                    }

                    //if move right
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (longPressing || event.isLongPress()) {

                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                longPressing = true;

                                // if not at edge of the screen
                                if (cursorButton.getX() + cursorStep <= gekoLayout.getRight()) {

                                    cursorButton.setX(cursorButton.getX() + cursorStep*4);

                                } else {

                                    if (cursorButton.getX() + 5 <= gekoLayout.getRight())
                                        cursorButton.setX(cursorButton.getX() + 2);

                                    panZoomController.scrollBy(rightScrollX, noScrollY, 1);

                                }
                            }

                        } else if (event.getAction() == KeyEvent.ACTION_DOWN) {

                            // if not at edge of the screen
                            if (cursorButton.getX() + cursorStep <= gekoLayout.getRight()) {

                                cursorButton.setX(cursorButton.getX() + cursorStep);
                            } else {

                                if (cursorButton.getX() + 5 <= gekoLayout.getRight())
                                    cursorButton.setX(cursorButton.getX() + 2);

                                panZoomController.scrollBy(rightScrollX, noScrollY, 1);

                            }

                        }
                    }

                    // click
                    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {

                        // Setting current time
                        final long time = SystemClock.uptimeMillis();
                        // Both halves of the click share one down time, and the event time is set
                        // 100 ms later.
                        final long eventTime = SystemClock.uptimeMillis() + 100;

                        // simulate primary actions
                        float tapX = cursorButton.getX()-5;
                        // The tap point is 5 px left of, and one pointer height above, the pointer
                        // image's top-left corner.
                        float tapY = cursorButton.getY() - cursorButton.getHeight();
                        // Points below the toolbar go to the page through the pan/zoom controller.
                        // Points on or above its bottom edge are dispatched to the toolbar, with Y
                        // moved to 2 px above the pointer when it lies above that edge.
                        if (tapY > toolbarLayout.getBottom()) {
                            // tap on the page
                            sendTouchDown(time, eventTime, tapX, tapY);
                            sendTouchUp(time, eventTime, tapX, tapY);
                        }
else{
                            // tap on the toolbar
                            if (tapY < toolbarLayout.getBottom()) {

                                tapY = cursorButton.getY() - 2;
                            }

                            MotionEvent downEvent = MotionEvent.obtain(time, eventTime,
                                    MotionEvent.ACTION_DOWN, tapX, tapY, 0);

                            toolbarLayout.dispatchTouchEvent(downEvent);

                            final MotionEvent upEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 100,
                                    MotionEvent.ACTION_UP, tapX, tapY, 0);
                            toolbarLayout.dispatchTouchEvent(upEvent);
                        }
                    }

                    // Returning true keeps the key from reaching the default focus navigation.
                    return true;
                }
            }

        }catch (Exception e){
        }

        // Return the result of the super class method to ensure other key handling works as expected.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Every top-level load is allowed; new-window requests are filtered in onNewSession.
     */
    @Override
    public GeckoResult<AllowOrDeny> onLoadRequest(GeckoSession session, LoadRequest request) {
        Log.d("gekoN", "onLoadRequest "+request.toString()+" "+request.target);
        return GeckoResult.allow();
    }

    @Override
    public GeckoResult<AllowOrDeny> onSubframeLoadRequest(GeckoSession session, LoadRequest request) {
        Log.d("gekoN", "onSubframeLoadRequest "+request.toString());
        return null;
    }

    @Override
    public GeckoResult<String> onLoadError(GeckoSession session, String uri, WebRequestError error) {
        Log.d("gekoN", "onLoadError "+error.getMessage());
        return null;
    }

    @Override
    public void onLocationChange(GeckoSession session, String url) {
        Log.d("gekoN", "onLocationChange 1 "+url);
    }

    @Override
    public void onLocationChange(GeckoSession session, String url, List<ContentPermission> perms) {
        Log.d("gekoN", "onLocationChange 2 ");
    }

    @Override
    public void onCanGoBack(GeckoSession session, boolean canGoBack) {
        Log.d("gekoN", "onCanGoBack "+ canGoBack);
        MainActivity3.this.canGoBack = canGoBack;
    }

    @Override
    public void onCanGoForward(GeckoSession session, boolean canGoForward) {
        Log.d("gekoN", "onCanGoForward "+canGoForward);
        MainActivity3.this.canGoForward = canGoForward;
        // The forward icon switches to forward_dark when there is nothing to go forward to, and
        // otherwise to the dark or light variant depending on darkMode and privateMode.
        forwardButton.setBackground(ContextCompat.getDrawable(this, canGoForward ? ((darkMode || privateMode) ? R.drawable.forward_dm : R.drawable.forward) : R.drawable.forward_dark));

    }

    @Override
    public void onHistoryStateChange(GeckoSession session, GeckoSession.HistoryDelegate.HistoryList historyList) {

        try{
            // Uses the title of the last entry in the history list; an empty list throws, and the
            // exception is ignored.
            String title = historyList.get(historyList.size()-1).getTitle();
            // A title is recorded only when no reload is pending, it is neither empty nor
            // about:blank, and it differs from the previous title. skipHistoryUpdate swallows one
            // such title, and any other update clears skipNextTitle.
            if( !skipNextTitle &&(title!=null && (!title.equals(lastTitle)) &&(!title.equals("")) && !title.equals("about:blank")) && !lastTitleCache.equals(title)){
                lastTitle = title;
                lastTitleCache = title;
                Log.d("gekoH", "onHistoryStateChange " + lastTitle);

                if(!skipHistoryUpdate)
                    recordHistory(lastTitle, currentUrl);
                else
                    skipHistoryUpdate = false;
            }else{
                skipNextTitle = false;
            }
        } catch (Exception e) {

        }
    }

    public boolean skipNextTitle = false;

    /**
     * Only logs the current title and returns null.
     */
    @Override
    public GeckoResult<Boolean> onVisited(
            GeckoSession session, final String url,
            final String lastVisitedURL, final int flags) {
        if(lastVisitedURL !=null && (!lastVisitedURL.equals(url) || !lastVisitedURL.equals("")||  !lastVisitedURL.equals("about:blank")) ) {
            try {
                Log.d("gekoH", "onVisited " + lastTitle);
            } catch (Exception e) {

            }
        }
        return null;
    }

    @Override
    public GeckoResult<AllowOrDeny> onCloseTab(WebExtension webExtension, GeckoSession geckoSession) {
        Log.d("gekoN", "onCloseTab ");
        return null;
    }

    @Override
    public GeckoResult<AllowOrDeny> onUpdateTab(WebExtension webExtension, GeckoSession geckoSession,
                                                WebExtension.UpdateTabDetails details) {
        Log.d("gekoN", "onUpdateTab");
        return null;
    }

    /**
     * Extension install and update prompts are allowed without asking, so extensions are installed
     * and updated with no dialog.
     */
    @Override
    public GeckoResult<AllowOrDeny> onInstallPrompt(WebExtension webExtension) {
        Log.d("gekop", "onInstallPrompt ");
        return GeckoResult.allow();
    }
    @Override
    public GeckoResult<AllowOrDeny> onUpdatePrompt(
            WebExtension currentlyInstalled,
            WebExtension updated,
            String[] newPermissions,
            String[] newOrigins) {

        Log.d("gekop", "onUpdatePrompt ");
        return GeckoResult.allow();
    }

    /**
     * This and the following PromptDelegate methods only log and return null.
     */
    @Override
    public GeckoResult<PromptResponse> onAlertPrompt(
            GeckoSession session, AlertPrompt prompt) {

        Log.d("gekop", "onAlertPrompt ");
        return null;
    }

    @Override
    public GeckoResult<PromptResponse> onButtonPrompt(
            GeckoSession session, ButtonPrompt prompt) {
        Log.d("gekop", "onButtonPrompt ");
        return null;
    }


    @Override
    public GeckoResult<PromptResponse> onTextPrompt(
            GeckoSession session, TextPrompt prompt) {
        Log.d("gekop", "onTextPrompt ");
        return null;
    }


    @Override
    public GeckoResult<PromptResponse> onAuthPrompt(
            GeckoSession session, AuthPrompt prompt) {
        Log.d("gekop", "onAuthPrompt ");
        return null;
    }

    @Override
    public GeckoResult<PromptResponse> onChoicePrompt(
            GeckoSession session, ChoicePrompt prompt) {
        Log.d("gekop", "onChoicePrompt ");
        return null;
    }


    @Override
    public GeckoResult<PromptResponse> onColorPrompt(
            GeckoSession session, ColorPrompt prompt) {
        Log.d("gekop", "onColorPrompt ");
        return null;
    }


    @Override
    public GeckoResult<PromptResponse> onDateTimePrompt(
            GeckoSession session, DateTimePrompt prompt) {
        Log.d("gekop", "onDateTimePrompt ");
        return null;
    }


    @Override
    public GeckoResult<PromptResponse> onFilePrompt(
            GeckoSession session, FilePrompt prompt) {
        Log.d("gekop", "onFilePrompt ");
        return null;

    }


    @Override
    public GeckoResult<PromptResponse> onPopupPrompt(
            GeckoSession session, PopupPrompt prompt) {
        Log.d("gekop", "onPopupPrompt ");
        return null;

    }


    @Override
    public GeckoResult<PromptResponse> onCreditCardSelect(
            GeckoSession session,
            AutocompleteRequest<Autocomplete.CreditCardSelectOption> request) {
        Log.d("gekop", "onCreditCardSelect ");
        return null;

    }


    @Override
    public GeckoResult<PromptResponse> onBeforeUnloadPrompt(
            GeckoSession session, BeforeUnloadPrompt prompt) {
        Log.d("gekop", "onBeforeUnloadPrompt ");
        return null;

    }

    @Override
    public GeckoResult<PromptResponse> onLoginSave(
            GeckoSession session,
            AutocompleteRequest<Autocomplete.LoginSaveOption> request) {
        Log.d("gekop", "onLoginSave ");
        return null;

    }



    @Override
    public GeckoResult<PromptResponse> onLoginSelect(
            GeckoSession session,
            AutocompleteRequest<Autocomplete.LoginSelectOption> request) {
        Log.d("gekop", "onLoginSelect ");
        return null;

    }

    @Override
    public GeckoResult<PromptResponse> onRepostConfirmPrompt(
            GeckoSession session, RepostConfirmPrompt prompt) {
        Log.d("gekop", "onRepostConfirmPrompt ");
        return null;
    }



    @Override
    public GeckoResult<PromptResponse> onSharePrompt(
            GeckoSession session, SharePrompt prompt) {
        Log.d("gekop", "onSharePrompt ");
        return null;
    }

    /**
     * Logs and returns null; no activity is started for Gecko here.
     */
    @Override
    public GeckoResult<Intent> onStartActivityForResult(PendingIntent intentPending) {
        Log.d("gekoPP", "permis result "+String.valueOf(intentPending));
        return null;
    }

    @Override
    public void onPause() {
        SharedPreferences.Editor editor = prefs.edit();
        // commit() saves the "private" = false flag synchronously, before the activity can be torn
        // down; onResume reads the same flag.
        editor.putBoolean("private", false);
        editor.commit();
        MoPub.onPause(this);
        if (mediaSession != null && mediaSession.isActive() && mediaPlaying) {
            mediaSession.pause();
        }
        // A private-mode instance finishes as soon as it leaves the foreground, after any playing
        // media has been paused.
        if (privateMode) {
            finish();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // interstitialAd is created only for non-premium users by onResume's delayed runnable, so
        // destroy() can meet a null field; the catch lets super.onDestroy still run.
        try {
            interstitialAd.destroy();
            finish();
        } catch (Exception e) {
        }
        super.onDestroy();

    }


}
