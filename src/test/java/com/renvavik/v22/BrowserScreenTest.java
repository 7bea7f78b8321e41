/*
 * Robolectric tests of the MainActivity2 browser screen. Each test opens the screen with a URL
 * extra, plays the WebView host's part by calling the captured WebViewClient, WebChromeClient and
 * DownloadListener directly, and then checks views, the two preference files, started activities
 * and toasts. Helpers build key presses, fake main-frame requests and an offline network. Static
 * flags on MainActivity2 are cleared before each test, and main-looper time is advanced explicitly
 * so that posted and delayed work runs. Some checks read the home screen through HomeScreenTest's
 * helpers to see which history and bookmarks it lists.
 */
package com.renvavik.v22;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Landscape 960 by 540 dp at tvdpi, so resources resolve with television-like qualifiers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class BrowserScreenTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds the history and bookmark slots, their counters, last_url and ads_time.
     */
    private final SharedPreferences sp = context.getSharedPreferences("SP_WEBVIEW_PREFS", Context.MODE_PRIVATE);
    /**
     * Holds the popup policy per host, under keys of the form Block plus the host, for example
     * Blockexample.com.
     */
    private final SharedPreferences blocked = context.getSharedPreferences("SP_WEBVIEW_PREFS_blocked", Context.MODE_PRIVATE);

    /**
     * Both flags are static, so a value left by an earlier test would otherwise carry into the
     * next one.
     */
    @Before
    public void reset() {
        MainActivity2.request_permission = false;
        MainActivity2.open_settings = false;
    }

    private MainActivity2 open(String url) {
        Intent intent = new Intent(context, MainActivity2.class).putExtra("URL", url);
        // setup() drives create, start and resume. The 150 ms idle then lets work posted during
        // startup run before the test reads any state.
        MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        return activity;
    }

    private static WebView web(MainActivity2 activity) {
        return activity.findViewById(R.id.webView);
    }

    private static WebViewClient client(MainActivity2 activity) {
        // The client the activity installed, as kept by Robolectric's WebView shadow; calling it
        // stands in for the engine's callbacks.
        return shadowOf(web(activity)).getWebViewClient();
    }

    /** The host's part: the page at url starts and finishes loading. */
    private static void pageLoads(MainActivity2 activity, String url) {
        client(activity).onPageStarted(web(activity), url, null);
        client(activity).onPageFinished(web(activity), url);
    }

    /**
     * A main-frame GET with a user gesture and no headers, the kind of request
     * shouldOverrideUrlLoading and onReceivedError receive.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    /**
     * The drawable resource id behind a view's background, so icons can be compared with
     * R.drawable constants.
     */
    private static int iconOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the default network inactive, the tests expect MainActivity2 to behave as offline.
        shadowOf(cm).setDefaultNetworkActive(false);
    }

    private static void enter(MainActivity2 activity, String text) {
        activity.url_edit.setText(text);
        // Only the ACTION_DOWN of Enter is sent; the address bar is expected to act on that alone.
        activity.url_edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void opensTheIntentUrlAndTheAddressBarLoadsUrlsOrSearches() {
        MainActivity2 activity = open("https://www.example.com/");
        assertEquals("https://www.example.com/", shadowOf(web(activity)).getLastLoadedUrl());
        assertEquals("https://www.example.com/", activity.url_edit.getText().toString());
        // With the desktop setting off, the user agent is expected to carry a television model
        // token.
        assertTrue(web(activity).getSettings().getUserAgentString().contains("BRAVIA"));

        enter(activity, "https://other.example/page");
        assertEquals("https://other.example/page", shadowOf(web(activity)).getLastLoadedUrl());
        enter(activity, "tv browser");
        // Text that is not a URL becomes a Google search with spaces encoded as %20, so "tv
        // browser" gives q=tv%20browser.
        assertEquals("https://www.google.com/search?q=tv%20browser", shadowOf(web(activity)).getLastLoadedUrl());

        goOffline();
        enter(activity, "offline words");
        // Offline, the entry loads nothing, so the last loaded URL is still the earlier search.
        assertEquals("https://www.google.com/search?q=tv%20browser", shadowOf(web(activity)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.msg_network.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The network message hides itself within 2 seconds.
        assertEquals(View.GONE, activity.msg_network.getVisibility());
    }

    @Test
    public void searchMarkerFocusesTheAddressBarAndDesktopAgentFollowsTheSetting() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("stringusgoogle", true).commit();
        MainActivity2 activity = open("--*--");
        // The marker URL loads nothing and leaves focus in the address bar, ready for typing.
        assertTrue(activity.url_edit.hasFocus());
        assertNull(shadowOf(web(activity)).getLastLoadedUrl());
        // With stringusgoogle true, a desktop browser user agent is expected instead.
        assertTrue(web(activity).getSettings().getUserAgentString().contains("Firefox/88.0"));
    }

    @Test
    public void toolbarGoesBackForwardRefreshesStopsAndGoesHome() {
        MainActivity2 activity = open("https://www.example.com/");
        WebView web = web(activity);
        // Two history entries, so that both going back and going forward are possible.
        shadowOf(web).pushEntryToHistory("https://www.example.com/");
        shadowOf(web).pushEntryToHistory("https://www.example.com/next");
        activity.back_go.performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(R.drawable.forward, iconOf(activity.for_go));
        activity.for_go.performClick();
        assertEquals(1, shadowOf(web).getGoForwardInvocations());

        activity.refres.performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        // A page start switches the refresh button to its cancel icon.
        client(activity).onPageStarted(web, "https://www.example.com/slow", null);
        assertEquals(R.drawable.refresh_cancle, iconOf(activity.refres));
        activity.refres.performClick();
        // While a page is loading, the button stops the load instead of reloading, so the reload
        // count stays at 1.
        assertEquals(1, shadowOf(web).getReloadInvocations());

        sp.edit().putString("last_url", "https://www.example.com/").commit();
        activity.home.performClick();
        // Home empties last_url before leaving for MainActivity.
        assertEquals("", sp.getString("last_url", null));
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        MainActivity2 first = open("https://www.example.com/");
        // On a first page with nothing to go back to, Back also finishes and opens the home
        // screen.
        first.onBackPressed();
        assertTrue(first.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
    }

    private static String row(int index) {
        // Launches the home screen and returns the titles of the row at index, as one string built
        // by HomeScreenTest.titles.
        return HomeScreenTest.titles(HomeScreenTest.row(HomeScreenTest.fragment(HomeScreenTest.launch()), index));
    }

    @Test
    public void finishedPagesGoToHistoryAndTheStarTogglesABookmark() {
        MainActivity2 activity = open("https://www.example.com/");
        pageLoads(activity, "https://www.example.com/");
        // After one finished page the counter reads 2 and the page sits under HS2, so the first
        // slot used is 2.
        assertEquals(2, sp.getInt("his_count", 0));
        assertEquals("https://www.example.com/", sp.getString("HS2", ""));
        assertEquals("https://www.example.com/", sp.getString("last_url", ""));

        activity.book_mark.performClick();
        assertEquals("Bookmarked", ShadowToast.getTextOfLatestToast());
        assertEquals(2, sp.getInt("book_count", 0));
        assertEquals("https://www.example.com/", sp.getString("Bk2", ""));
        assertEquals(R.drawable.star_fill, iconOf(activity.book_mark));
        // The bookmark row and the history row each list a delete card followed by the saved page.
        assertEquals("Delete Bookmarks|https://www.example.com/|", row(1));
        assertEquals("Delete History|https://www.example.com/|", row(2));

        activity = open("https://www.example.com/");
        pageLoads(activity, "https://www.example.com/");
        // Reopening the same URL restores the filled star from the stored bookmark.
        assertEquals(R.drawable.star_fill, iconOf(activity.book_mark));
        activity.book_mark.performClick();
        // Removing a bookmark overwrites its slot with removed rather than deleting the key. The
        // home row then lists only its delete card.
        assertEquals("removed", sp.getString("Bk2", ""));
        assertEquals(R.drawable.star, iconOf(activity.book_mark));
        assertEquals("Delete Bookmarks|", row(1));

        // The page reached by Back is skipped; the next link is saved again.
        shadowOf(web(activity)).pushEntryToHistory("https://www.example.com/");
        shadowOf(web(activity)).pushEntryToHistory("https://www.example.com/link");
        activity.onBackPressed();
        pageLoads(activity, "https://www.example.com/");
        web(activity).loadUrl("https://www.example.com/link");
        pageLoads(activity, "https://www.example.com/link");
        assertEquals("https://www.example.com/link", sp.getString("last_url", ""));
    }

    @Test
    public void historyIsNotSavedWhenSwitchedOff() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("History_save", false).commit();
        MainActivity2 activity = open("https://www.example.com/");
        pageLoads(activity, "https://www.example.com/");
        assertEquals(0, sp.getInt("his_count", 0));
        // With History_save false, neither the counter nor last_url is written.
        assertEquals("", sp.getString("last_url", ""));
    }

    @Test
    public void popupBlockerLetsSameSiteAndSearchesThroughAndBlocksOtherSites() {
        MainActivity2 activity = open("https://www.example.com/");
        pageLoads(activity, "https://www.example.com/");
        WebView web = web(activity);
        // false means the WebView loads the request itself; a subdomain of the open site is let
        // through.
        assertFalse(client(activity).shouldOverrideUrlLoading(web, request("https://m.example.com/a")));
        // A search engine's results page is also let through, although it is on another host.
        assertFalse(client(activity).shouldOverrideUrlLoading(web, request("https://www.bing.com/search?q=x")));
        // A request to any other site is blocked by default, and the blocker icon becomes
        // blockedoff2.
        assertTrue(client(activity).shouldOverrideUrlLoading(web, request("https://ads.other.net/pop")));
        assertEquals(R.drawable.blockedoff2, iconOf(activity.blocker));

        blocked.edit().putInt("Blockexample.com", 2).commit();
        pageLoads(activity, "https://www.example.com/");
        assertEquals(R.drawable.blocktrusted, iconOf(activity.blocker));
        assertFalse(client(activity).shouldOverrideUrlLoading(web, request("https://ads.other.net/pop")));
    }

    @Test
    public void blockerPopupShowsTheStatusAndStoresTheChoice() {
        MainActivity2 activity = open("https://www.example.com/");
        pageLoads(activity, "https://www.example.com/");
        PopupWindow popup = activity.popupWindow_blocker;
        View view = activity.view_popup_blocker;
        // Each row lists the popup button, the number it stores under the host key, and the
        // blocker icon it sets.
        int[][] choices = {{R.id.allow_always, 2, R.drawable.blocktrusted}, {R.id.block_yes_once, 1, R.drawable.blockallowed},
                {R.id.block_block_yes, 4, R.drawable.blocked}};
        activity.blocker.performClick();
        assertTrue(popup.isShowing());
        assertEquals("Current Status: Blocked (Default)", ((TextView) view.findViewById(R.id.header1)).getText().toString());
        view.findViewById(R.id.block_cancle).performClick();
        assertFalse(popup.isShowing());
        // 5 is not among the stored choices, so reading it back shows that cancel wrote nothing.
        assertEquals(5, blocked.getInt("Blockexample.com", 5));
        for (int[] choice : choices) {
            activity.blocker.performClick();
            view.findViewById(choice[0]).performClick();
            assertFalse(popup.isShowing());
            assertEquals(choice[1], blocked.getInt("Blockexample.com", 5));
            assertEquals(choice[2], iconOf(activity.blocker));
        }
        activity.blocker.performClick();
        // Once 4 is stored, the header no longer says (Default).
        assertEquals("Current Status: Blocked", ((TextView) view.findViewById(R.id.header1)).getText().toString());
        view.findViewById(R.id.block_yes_once).performClick();
        pageLoads(activity, "https://www.example.com/");
        // An allow-once value of 1 is spent by the host's next page load, which stores 0.
        assertEquals(0, blocked.getInt("Blockexample.com", 5));
    }

    private static KeyEvent key(int action, int code, boolean longPress) {
        // FLAG_LONG_PRESS marks the down as a held key, and the activity is expected to take
        // larger steps for it.
        return new KeyEvent(0, 0, action, code, 0, 0, 0, 0, longPress ? KeyEvent.FLAG_LONG_PRESS : 0);
    }

    private static void press(MainActivity2 activity, int code, boolean longPress) {
        activity.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, code, longPress));
        // Only the down carries the long-press flag; the up is always plain.
        activity.dispatchKeyEvent(key(KeyEvent.ACTION_UP, code, false));
    }

    @Test
    public void dpadMovesThePointerScrollsAtTheEdgesAndCentreTaps() {
        MainActivity2 activity = open("https://www.example.com/");
        WebView web = web(activity);
        View arrow = activity.arrow;
        // The host's part: Robolectric's WebView keeps no frame, so it gets the one its layout gives it.
        int[] frame = {0, activity.linearLayout_bar.getBottom(), activity.linearLayout_bar.getRight(), ((View) web.getParent()).getBottom()};
        String[] edges = {"mLeft", "mTop", "mRight", "mBottom"};
        // The edges are written into View's private fields directly, because the frame is not
        // assigned through layout here.
        for (int i = 0; i < 4; i++) ReflectionHelpers.setField(web, edges[i], frame[i]);
        float x = arrow.getX(), y = arrow.getY();
        // Traced steps: a short right press moves +2, a long left press moves -40 (net x-38), and
        // a long down press moves +40.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT, false);
        assertEquals(x + 2, arrow.getX(), 0.01);
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT, true);
        assertEquals(x - 38, arrow.getX(), 0.01);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN, true);
        assertEquals(y + 40, arrow.getY(), 0.01);

        arrow.setY(web.getBottom());
        // At the bottom edge, a down press scrolls the page 10 px instead of moving the pointer.
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN, false);
        assertEquals(10, web.getScrollY());
        arrow.setY(web.getTop() + 1);
        // Near the top edge, an up press scrolls the page back to 0.
        press(activity, KeyEvent.KEYCODE_DPAD_UP, false);
        assertEquals(0, web.getScrollY());

        List<MotionEvent> touches = new ArrayList<>();
        // Each event is copied with obtain, because the framework may recycle the original after
        // dispatch.
        web.setOnTouchListener((v, e) -> touches.add(MotionEvent.obtain(e)));
        arrow.setX(200);
        arrow.setY(300);
        // A centre press sends a down then an up to the WebView. The up is expected at x 195,
        // which is 5 left of the pointer, and at y 300 minus the arrow's height.
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER, false);
        assertEquals(2, touches.size());
        assertEquals(MotionEvent.ACTION_DOWN, touches.get(0).getAction());
        assertEquals(MotionEvent.ACTION_UP, touches.get(1).getAction());
        assertEquals(195, touches.get(1).getX(), 0.01);
        assertEquals(300 - arrow.getHeight(), touches.get(1).getY(), 0.01);

        // Placed 15 px into the home button and 20 px down, the centre press hits the toolbar
        // rather than the page. Idling the looper then lets the activity leave for the home
        // screen.
        arrow.setX(activity.home.getLeft() + 15);
        arrow.setY(20);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadWaitsForTheStoragePermissionThenEnqueues() throws Exception {
        MainActivity2 activity = open("https://www.example.com/");
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        shadowOf(web(activity)).getDownloadListener().onDownloadStart("https://files.example/a.zip", "agent",
                "attachment; filename=a.zip", "application/zip", 10);
        // Without permission, a download asks for storage write access and raises
        // request_permission.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(MainActivity2.request_permission);
        activity.onPause();
        // While the permission request is open, pausing does not finish the activity.
        assertFalse(activity.isFinishing());
        Thread.sleep(600);
        // After 600 ms of real time, nothing has been enqueued while the permission is missing.
        assertEquals(0, shadowOf(dm).getRequestCount());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(454, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(MainActivity2.request_permission);
        // The enqueue happens off the test thread, so the test waits up to 200 × 50 ms = 10 s for
        // the first request.
        for (int i = 0; i < 200 && shadowOf(dm).getRequestCount() == 0; i++) Thread.sleep(50);
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals(Uri.parse("https://files.example/a.zip"), shadowOf(shadowOf(dm).getRequest(0)).getUri());

        shadowOf(web(activity)).getDownloadListener().onDownloadStart("https://files.example/b.zip", "agent", "", "application/zip", 10);
        // With the permission already held, a second download is enqueued at once and a toast is
        // shown.
        assertEquals(2, shadowOf(dm).getRequestCount());
        assertEquals("Downloading File", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadErrorsWhileOfflineShowTheNetworkMessage() {
        MainActivity2 activity = open("https://www.example.com/");
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "lookup"; }
        };
        client(activity).onReceivedError(web(activity), request("https://www.example.com/"), error);
        // A lookup error while online leaves the message hidden; only errors while offline show
        // it.
        assertEquals(View.GONE, activity.msg_network.getVisibility());
        goOffline();
        client(activity).onReceivedError(web(activity), request("https://www.example.com/"), error);
        assertEquals(View.VISIBLE, activity.msg_network.getVisibility());
    }

    @Test
    public void fullscreenVideoMovesIntoTheVideoLayoutAndTakesTheCentreTap() {
        MainActivity2 activity = open("https://www.example.com/");
        VideoEnabledWebView web = activity.findViewById(R.id.webView);
        ViewGroup videoLayout = activity.findViewById(R.id.videoLayout);
        View video = new View(activity);
        boolean[] hidden = {false};
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // The lambda stands in for the CustomViewCallback and records when the page is told the
        // view has closed.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.isVideoFullscreen());
        assertSame(video, videoLayout.getChildAt(0));
        assertSame(videoLayout, VideoEnabledWebChromeClient.activityVideoView);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.nonVideoLayout).getVisibility());
        // The window is also expected to switch to fullscreen.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        List<MotionEvent> touches = new ArrayList<>();
        video.setOnTouchListener((v, e) -> touches.add(e));
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER, false);
        // While the video is fullscreen, a centre press sends its down and up to the video view
        // instead of the WebView.
        assertEquals(2, touches.size());

        chrome.onHideCustomView();
        // Hiding calls onCustomViewHidden, empties videoLayout, shows nonVideoLayout again and
        // clears the fullscreen flag.
        assertTrue(hidden[0]);
        assertFalse(web.isVideoFullscreen());
        assertEquals(0, videoLayout.getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nonVideoLayout).getVisibility());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void interstitialThrottleRunsTheAdChainThatAnswersNoFill() {
        MainActivity2 activity = open("https://www.example.com/");
        long before = System.currentTimeMillis();
        // MoPub's no-fill answer at the end of the chain lowers the flag.
        activity.ad_showning = true;
        pageLoads(activity, "https://www.example.com/");
        // A finished page stamps ads_time with the current time.
        assertTrue(sp.getLong("ads_time", 0) >= before);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // After six seconds the chain has answered, the flag is down and the ads label is gone.
        assertFalse(activity.ad_showning);
        assertEquals(View.GONE, activity.textViewads.getVisibility());

        long stamp = sp.getLong("ads_time", 0);
        activity.ad_showning = true;
        pageLoads(activity, "https://www.example.com/two");
        shadowOf(Looper.getMainLooper()).idle();
        // A second page loaded right away leaves ads_time unchanged and the flag up, so no new
        // chain starts within the throttle interval.
        assertEquals(stamp, sp.getLong("ads_time", 0));
        assertTrue(activity.ad_showning);
    }
}
