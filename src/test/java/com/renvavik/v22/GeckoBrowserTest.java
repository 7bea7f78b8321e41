/*
 * Drives the browser screen MainActivity3, built on GeckoView, under Robolectric and checks
 * navigation, bookmarks and history kept in the app database, the pop-up blocker policy kept in
 * shared preferences, tracker and ad counts, premium-gated switches, D-pad cursor control,
 * fullscreen media keys, and permission handling. Each test builds the activity from an intent
 * with a URL and an optional boolean flag, idles the main looper, and then drives its public
 * fields and callbacks directly. Work that the activity hands to executors is waited for by
 * polling. The database singleton and the AppConfig flags are reset after each test so state does
 * not carry over.
 */
package com.renvavik.v22;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.geckoview.ContentBlocking;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.MediaSession;
import org.mozilla.geckoview.WebExtension;
import org.mozilla.geckoview.WebResponse;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import web.browser.app.AdLoadListener;
import web.browser.app.AppConfig;

/**
 * The qualifiers give a 960 by 540 dp landscape screen at tvdpi density, which sets the layout the
 * cursor and toolbar positions come from.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class GeckoBrowserTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The preference file where the activity keeps last_url; tests both read it and seed it.
     */
    private final SharedPreferences sp = context.getSharedPreferences("SP_WEBVIEW_PREFS", Context.MODE_PRIVATE);

    @Before
    public void reset() {
        // A static flag that the download test expects the activity to set; clearing it keeps one
        // test's value out of the next.
        MainActivity2.request_permission = false;
    }

    @After
    public void closeDatabase() {
        // Undoes the premium and resetFeatures switches that some tests turn on, then closes and
        // forgets the database singleton.
        AppConfig.getInstance().premium = false;
        AppConfig.getInstance().resetFeatures = false;
        web.browser.app.AppDatabase.getInstance(context).database.close();
        ReflectionHelpers.setStaticField(web.browser.app.AppDatabase.class, "instance", null);
    }

    /**
     * Runs the activity through Robolectric's setup() with the URL extra and, when flag is
     * non-null, that extra set to true. It then advances the main looper clock by 150 ms so work
     * posted for that window runs.
     */
    private MainActivity3 open(String url, String flag) {
        Intent intent = new Intent(context, MainActivity3.class).putExtra("URL", url);
        if (flag != null) intent.putExtra(flag, true);
        MainActivity3 activity = Robolectric.buildActivity(MainActivity3.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        return activity;
    }

    /** Work the program hands to executors finishes in real time. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times every 20 ms, about ten seconds, and idles the main looper after
        // each sleep so results posted back from executors get delivered; the final assert fails
        // if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private <T> T db(Callable<T> call) throws Exception {
        // Each call gets its own single-thread executor, so database work stays off the test
        // thread while get() blocks for the result.
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    /**
     * Joins the first column of every matching row with a trailing '|', so one row gives "value|"
     * and none gives "".
     */
    private String query(String sql, String arg) throws Exception {
        return db(() -> {
            try (Cursor c = web.browser.app.AppDatabase.getInstance(context).database.query(sql, new Object[]{arg})) {
                StringBuilder b = new StringBuilder();
                while (c.moveToNext()) b.append(c.getString(0)).append('|');
                return b.toString();
            }
        });
    }

    private static void enter(View edit, String text) {
        ((android.widget.EditText) edit).setText(text);
        // Only a key-down Enter is sent; idling afterwards lets any navigation posted to the
        // looper run before the caller asserts.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int iconOf(View view) {
        // Gives the drawable resource the background was created from, so icons can be compared by
        // id, such as R.drawable.star.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static String startedActivity(MainActivity3 activity) {
        // Takes the next started intent off Robolectric's queue and formats it as short class
        // name, upgr extra and URL extra, e.g. ".MainActivity a null"; gives null when nothing was
        // started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName() + " " + next.getStringExtra("upgr") + " " + next.getStringExtra("URL");
    }

    @Test
    public void loadsTheUrlOrASearchFromTheIntentTheAddressBarAndThePrivatePanel() {
        MainActivity3 activity = open("https://www.example.com/", null);
        assertEquals("https://www.example.com/", activity.currentUrl);
        assertEquals("https://www.example.com/", activity.urlEdit.getText().toString());
        // A finished load leaves the progress bar hidden at 100.
        assertEquals(View.GONE, activity.pageProgress.getVisibility());
        assertEquals(100, activity.pageProgress.getProgress());

        // Text with a space is not taken as an address, so it becomes a Google search with the
        // space encoded as %20.
        enter(activity.urlEdit, "news today");
        assertEquals("https://www.google.com/search?q=news%20today", activity.currentUrl);
        // A bare word passed in the intent is searched the same way.
        assertEquals("https://www.google.com/search?q=tv", open("tv", null).currentUrl);

        // The private_refresh flag opens the private panel and loads nothing until an address is
        // typed there.
        MainActivity3 secret = open("https://www.example.com/", "private_refresh");
        assertEquals(View.VISIBLE, secret.privatePanel.getVisibility());
        assertEquals("", secret.currentUrl);
        enter(secret.privateEdit, "https://private.example/");
        assertEquals("https://private.example/", secret.currentUrl);
        assertEquals(View.GONE, secret.privatePanel.getVisibility());
        assertEquals("", sp.getString("last_url", ""));

        AppConfig.getInstance().resetFeatures = true; // the runtime setup throws, so no session
        MainActivity3 unready = open("https://www.example.com/", "private_refresh");
        // Without a session the private panel is still shown.
        assertNull(unready.geckoSession);
        assertEquals(View.VISIBLE, unready.privatePanel.getVisibility());
    }

    @Test
    public void toolbarGoesBackForwardRefreshesAndHome() {
        MainActivity3 activity = open("https://www.example.com/", null);
        enter(activity.urlEdit, "https://www.example.com/next");
        // Loading a second address turns on back navigation.
        assertTrue(activity.canGoBack);
        activity.backButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://www.example.com/", activity.currentUrl);
        // While a forward page exists the button shows R.drawable.forward; on the newest page it
        // shows forward_dark.
        assertEquals(R.drawable.forward, iconOf(activity.forwardButton));
        activity.forwardButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://www.example.com/next", activity.currentUrl);
        assertEquals(R.drawable.forward_dark, iconOf(activity.forwardButton));
        activity.refreshButton.performClick();
        // The refresh click sets skipNextTitle, and the looper work of the reload clears it.
        assertTrue(activity.skipNextTitle);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.skipNextTitle);

        // last_url is seeded so that clearing it on home can be seen.
        sp.edit().putString("last_url", "https://www.example.com/next").commit();
        activity.homeButton.performClick();
        assertEquals("", sp.getString("last_url", null));
        assertTrue(activity.isFinishing());
        // Home finishes this screen and starts MainActivity with upgr "a" and no URL.
        assertEquals(".MainActivity a null", startedActivity(activity));

        MainActivity3 first = open("https://www.example.com/", null);
        first.blockerButton.performClick();
        // With the blocker panel open, the first back only closes the panel; the second leaves the
        // screen the same way home does.
        first.onBackPressed();
        assertEquals(View.GONE, first.blockerPanel.getVisibility());
        assertFalse(first.isFinishing());
        first.onBackPressed();
        assertTrue(first.isFinishing());
        assertEquals(".MainActivity a null", startedActivity(first));

        MainActivity3 subscription = open("https://www.example.com/terms", "subs");
        // A page opened with the subs flag finishes on back without starting another screen.
        subscription.onBackPressed();
        assertTrue(subscription.isFinishing());
        assertNull(startedActivity(subscription));
    }

    @Test
    public void bookmarkIsAddedFoundAgainAndRemoved() throws Exception {
        MainActivity3 activity = open("https://www.example.com/", null);
        // Waits for the plain star, the icon of a page that is not saved.
        await(() -> iconOf(activity.bookmarkButton) == R.drawable.star);
        activity.bookmarkButton.performClick();
        await(() -> activity.bookmarkAdded);
        assertEquals(R.drawable.star_fill, iconOf(activity.bookmarkButton));
        // The saved title is the URL itself.
        assertEquals("https://www.example.com/|", query("SELECT btitle FROM broom WHERE burl = ?", "https://www.example.com/"));

        MainActivity3 again = open("https://www.example.com/", null);
        // A new activity on the same URL finds the saved bookmark, and a click deletes its row.
        await(() -> again.bookmarkAdded);
        again.bookmarkButton.performClick();
        await(() -> !again.bookmarkAdded);
        assertEquals(R.drawable.star, iconOf(again.bookmarkButton));
        assertEquals("", query("SELECT btitle FROM broom WHERE burl = ?", "https://www.example.com/"));
    }

    @Test
    public void historyIsRecordedWithLastUrlButNotForSubscriptionPages() throws Exception {
        open("https://www.example.com/", null);
        // History and last_url are written off the main thread, so the test polls for them.
        await(() -> sp.getString("last_url", "").equals("https://www.example.com/"));
        assertEquals("https://www.example.com/|", query("SELECT htitle FROM hroom WHERE hurl = ?", "https://www.example.com/"));

        open("https://www.example.com/plans", "subs");
        // A write that should not happen gives nothing to poll for, so the test sleeps 200 ms and
        // idles, then checks that no row exists and last_url still holds the earlier page.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", query("SELECT htitle FROM hroom WHERE hurl = ?", "https://www.example.com/plans"));
        assertEquals("https://www.example.com/", sp.getString("last_url", ""));
    }

    @Test
    public void blockerPanelStoresThePolicyAndNewSessionsFollowIt() {
        MainActivity3 activity = open("https://www.example.com/", null);
        SharedPreferences blocked = context.getSharedPreferences("SP_WEBVIEW_PREFS_blocked", Context.MODE_PRIVATE);
        GeckoSession session = activity.geckoSession;
        activity.blockerButton.performClick();
        assertEquals(View.VISIBLE, activity.blockerPanel.getVisibility());
        // With no stored choice the header says "(Blocked Default)".
        assertEquals("Pop up blocker: (Blocked Default)", ((android.widget.TextView) activity.findViewById(R.id.headr_st)).getText().toString());
        // Under the default policy, a pop-up to another host gets no new session and the current
        // page stays.
        assertNull(activity.onNewSession(session, "https://popup.other.net/"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://www.example.com/", activity.currentUrl);

        // Each pair is a panel button and the int it stores: block once 1, allow always 2, always
        // block 4. The read default of 5 is none of these, so a match proves a write.
        int[][] choices = {{R.id.block_yes_once_geko_se, 1}, {R.id.allow_always_geko_se, 2}, {R.id.block_block_yes_geko_se, 4}};
        for (int[] choice : choices) {
            activity.findViewById(choice[0]).performClick();
            assertEquals(View.GONE, activity.blockerPanel.getVisibility());
            assertEquals(choice[1], blocked.getInt("Blockexample.com", 5));
            assertEquals(choice[1], activity.blockPolicy);
            // Reopens the panel for the next choice.
            activity.blockerButton.performClick();
        }
        // Once a choice is stored the header drops "Default".
        assertEquals("Pop up blocker: (Blocked)", ((android.widget.TextView) activity.findViewById(R.id.headr_st)).getText().toString());
        // Cancel only hides the panel; the stored 4 still blocks the pop-up.
        activity.findViewById(R.id.block_cancle_geko_se).performClick();
        assertEquals(View.GONE, activity.blockerPanel.getVisibility());
        activity.onNewSession(session, "https://popup.other.net/");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://www.example.com/", activity.currentUrl);

        activity.blockerButton.performClick();
        // Allow always lets the pop-up load in this same activity.
        activity.findViewById(R.id.allow_always_geko_se).performClick();
        activity.onNewSession(session, "https://popup.other.net/");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://popup.other.net/", activity.currentUrl);
        assertEquals(0, activity.blockPolicy);

        MainActivity3 again = open("https://www.example.com/", null);
        // A new activity reads the stored 2 and lets the pop-up through.
        again.onNewSession(again.geckoSession, "https://popup.other.net/");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://popup.other.net/", again.currentUrl);
        // A stored 1 is rewritten to 0 when the next activity opens for that host.
        blocked.edit().putInt("Blockexample.com", 1).commit();
        open("https://www.example.com/", null);
        assertEquals(0, blocked.getInt("Blockexample.com", 5));
    }

    @Test
    public void contentBlockedEventsCountTrackersAndBlockedAds() {
        MainActivity3 activity = open("https://www.example.com/", null);
        // Two block events before tracking protection is switched on count as active trackers: the
        // badge and the stats line both show 2.
        for (int i = 0; i < 2; i++) activity.onContentBlocked(activity.geckoSession, new ContentBlocking.BlockEvent(1, 0, 0));
        assertEquals("2", activity.trackersCountView.getText().toString());
        assertEquals("Active Web Tracker: 2", activity.statsView.getText().toString());

        activity.trackingSwitch.setChecked(true);
        MainActivity3.enableAdBlocker(activity);
        // The renderer's part: the enabled ad blocker reports its badge to the delegate it holds.
        activity.extensionController.ensureBuiltIn("resource://android/assets/adblocker/", AD_BLOCKER)
                .accept(e -> e.actionDelegate.onBrowserAction(e, activity.geckoSession, new WebExtension.Action("5")), e -> { });
        // After the badge reports 5 ads and a third tracker event arrives, the badge sums both
        // counts, 3 + 5 = 8, and the stats line lists them apart.
        activity.onContentBlocked(activity.geckoSession, new ContentBlocking.BlockEvent(1, 0, 0));
        assertEquals("8", activity.trackersCountView.getText().toString());
        assertEquals("Blocked Web Trackers: 3\nBlocked Web Ads: 5", activity.statsView.getText().toString());
    }

    @Test
    public void switchesWithoutPremiumTakeTheUpgradePath() {
        MainActivity3 activity = open("https://www.example.com/", null);
        // Without premium, each of the five switches starts MainActivity with upgr "op" and the
        // current URL. startedActivity takes each intent off the queue, so every pass checks its
        // own click.
        SwitchCompat[] switches = {activity.adBlockSwitch, activity.darkSwitch, activity.insecureSwitch, activity.trackingSwitch, activity.privateSwitch};
        for (SwitchCompat s : switches) {
            s.performClick();
            assertEquals(".MainActivity op https://www.example.com/", startedActivity(activity));
        }
        // The dark switch click did not turn dark mode on.
        assertFalse(activity.darkMode);
    }

    private static boolean enabled(MainActivity3 activity, String uri, String id) {
        boolean[] state = {false};
        // accept hands the extension to the first callback, and the one-element array carries its
        // enabled flag out of the lambda; if that callback does not run before the return, the
        // result stays false.
        activity.extensionController.ensureBuiltIn(uri, id).accept(e -> state[0] = e.enabled, e -> { });
        return state[0];
    }

    private void awaitSetting(String key, String value) throws InterruptedException {
        await(() -> {
            try {
                // Settings are stored in table r2 under a key, with the value in the `in` column;
                // any query error counts as "not yet".
                return query("SELECT `in` FROM r2 WHERE str = ?", key).equals(value);
            } catch (Exception e) {
                return false;
            }
        });
    }

    /**
     * Extension id that the ad-block switch enables, used here to look the extension up.
     */
    private static final String AD_BLOCKER = "adblockultimate@adblockultimate.net";

    @Test
    public void withPremiumSwitchesApplyAreSavedAndRestored() throws Exception {
        AppConfig.getInstance().premium = true;
        MainActivity3 activity = open("https://www.example.com/", null);
        // Waits until the dark switch has a listener, read from its private field, because changes
        // made before it is set would go unnoticed.
        await(() -> ReflectionHelpers.getField(activity.darkSwitch, "mOnCheckedChangeListener") != null);
        activity.darkSwitch.setChecked(true);
        activity.adBlockSwitch.setChecked(true);
        activity.insecureSwitch.setChecked(true);
        assertTrue(activity.darkMode);
        assertEquals(Color.BLACK, ((ColorDrawable) activity.toolbarLayout.getBackground()).getColor());
        assertTrue(enabled(activity, "resource://android/assets/adblocker/", AD_BLOCKER));
        // The insecure switch leaves 2 in the runtime's allowInsecureConnections setting.
        assertEquals(2, activity.geckoRuntime.getSettings().getAllowInsecureConnections());
        // Each switch stores 1 or 0 in r2 under its own key, e.g. sw_drkm for dark mode.
        awaitSetting("sw_drkm", "1|");
        awaitSetting("sw_ad", "1|");
        awaitSetting("sw_ins", "1|");

        // A new activity restores the switches from those rows; tracking was never set, so it
        // stays unchecked.
        MainActivity3 restored = open("https://www.example.com/", null);
        await(() -> restored.darkMode);
        assertTrue(restored.darkSwitch.isChecked());
        assertTrue(restored.adBlockSwitch.isChecked());
        assertFalse(restored.trackingSwitch.isChecked());
        assertEquals("1|", query("SELECT `in` FROM r2 WHERE str = ?", "sw_drkm"));

        restored.adBlockSwitch.setChecked(false);
        assertFalse(enabled(restored, "resource://android/assets/adblocker/", AD_BLOCKER));
        awaitSetting("sw_ad", "0|");
        // The auto-skip switch keeps its own key, sw_sk_ad, and turning it off disables its
        // extension.
        restored.autoSkipSwitch.setChecked(true);
        awaitSetting("sw_sk_ad", "1|");
        restored.autoSkipSwitch.setChecked(false);
        assertFalse(enabled(restored, "resource://android/assets/autoskipper/", "skiper@skiper.net"));
        awaitSetting("sw_sk_ad", "0|");
        restored.trackingSwitch.setChecked(true);
        // Turning tracking on sets tracking protection on the live session as well as storing
        // sw_track.
        assertTrue(restored.geckoSession.getSettings().getUseTrackingProtection());
        awaitSetting("sw_track", "1|");
    }

    private static void press(MainActivity3 activity, int code, boolean longPress) {
        // Sends key-down, flagged as a long press when asked, then key-up; the cursor test shows a
        // long press moving 60 px against 15 for a short one.
        activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, code, 0, 0, 0, 0, longPress ? KeyEvent.FLAG_LONG_PRESS : 0));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    @Test
    public void dpadMovesTheCursorScrollsThroughPanZoomAndTaps() {
        MainActivity3 activity = open("https://www.example.com/", null);
        View cursor = activity.cursorButton;
        float x = cursor.getX(), y = cursor.getY();
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT, false);
        // One short right press moves the cursor 15 px; a long press moves it down 60 px.
        assertEquals(x + 15, cursor.getX(), 0.01);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN, true);
        assertEquals(y + 60, cursor.getY(), 0.01);

        // With the cursor at the bottom edge of the page area, down scrolls the page by
        // scrollStepPx; with it near the top, up scrolls back to 0.
        cursor.setY(activity.gekoLayout.getBottom());
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN, false);
        assertEquals(activity.scrollStepPx, activity.geckoView.getScrollY());
        cursor.setY(activity.gekoLayout.getTop() + 1);
        press(activity, KeyEvent.KEYCODE_DPAD_UP, false);
        assertEquals(0, activity.geckoView.getScrollY());

        // One center press over the page area, at y 300, brings touchCount to 2.
        cursor.setY(300);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER, false);
        assertEquals(2, activity.touchCount);

        // Over the home button in the toolbar, center clicks it, and the activity finishes as in
        // the home test.
        cursor.setX(activity.homeButton.getLeft() + 15);
        cursor.setY(20);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fullscreenMediaKeysPlayPauseAndBackExitsAndTheAdAnswersNoFill() {
        MainActivity3 activity = open("https://www.example.com/", null);
        GeckoSession session = activity.geckoSession;
        MediaSession media = new MediaSession(session);
        // ads_time is set to 0 before activation; onActivated then stamps it with the current time
        // and gives the interstitial an AdLoadListener.
        sp.edit().putLong("ads_time", 0).commit();
        long before = System.currentTimeMillis();
        activity.onActivated(session, media);
        assertTrue(sp.getLong("ads_time", 0) >= before);
        assertTrue(ReflectionHelpers.getField(activity.interstitialAd, "listener") instanceof AdLoadListener);
        shadowOf(Looper.getMainLooper()).idle();

        // Fullscreen hides the toolbar, and each center press toggles play and pause.
        activity.onFullScreen(session, true);
        assertEquals(View.GONE, activity.toolbarLayout.getVisibility());
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER, false);
        assertTrue(activity.mediaPlaying);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER, false);
        assertFalse(activity.mediaPlaying);
        // A key-down back alone ends the media session, leaves fullscreen and shows the toolbar
        // again.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(media.isActive());
        assertFalse(activity.fullScreen);
        assertEquals(View.VISIBLE, activity.toolbarLayout.getVisibility());
    }

    @Test
    public void downloadsAndPromptsWaitForThePermission() throws Exception {
        MainActivity3 activity = open("https://www.example.com/", null);
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // A download needs write storage: the activity raises request_permission, asks for it and
        // queues nothing; the 600 ms sleep gives any stray request time to show up.
        activity.onExternalResponse(activity.geckoSession, new WebResponse("https://files.example/a.zip", null));
        assertTrue(MainActivity2.request_permission);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        Thread.sleep(600);
        assertEquals(0, shadowOf(dm).getRequestCount());

        int[] answers = new int[2]; // grants, rejects
        GeckoSession.PermissionDelegate.Callback callback = new GeckoSession.PermissionDelegate.Callback() {
            public void grant() { answers[0]++; }
            public void reject() { answers[1]++; }
        };
        // While the camera permission is not held, the Gecko request is rejected at once and the
        // Android permission is asked for.
        activity.onAndroidPermissionsRequest(activity.geckoSession, new String[]{Manifest.permission.CAMERA}, callback);
        assertArrayEquals(new int[]{0, 1}, answers);
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Granting both permissions lets the pending download go ahead, seen in the toast and in
        // one DownloadManager request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        await(() -> "Downloading File".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, shadowOf(dm).getRequestCount());
        // With RECORD_AUDIO still missing, the pair is rejected, while camera alone is granted.
        activity.onAndroidPermissionsRequest(activity.geckoSession, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, callback);
        assertArrayEquals(new int[]{0, 2}, answers);
        activity.onAndroidPermissionsRequest(activity.geckoSession, new String[]{Manifest.permission.CAMERA}, callback);
        assertArrayEquals(new int[]{1, 2}, answers);

        activity.onContentPermissionRequest(activity.geckoSession, "https://www.example.com/", 0, callback);
        assertArrayEquals(new int[]{1, 2}, answers); // location waits for the user's answer
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The grant from the positive button is counted once the looper has idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new int[]{2, 2}, answers);
    }
}
