/*
 * Exercises the TV home screen under Robolectric. Each test seeds the app's SharedPreferences,
 * launches MainActivity, then reads the browse fragment's rows or fires card clicks through its
 * click listener. It then checks the started intents, toasts, finishing state and stored values.
 * The helpers chain together: launch drains the main looper, fragment finds the browse fragment,
 * row unwraps one ListRow, and titles flattens it to a string. Timed behaviour such as the offline
 * popup, reload and image loads is driven by advancing the paused main looper with idleFor.
 */
package com.renvavik.v22;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.Presenter;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Robolectric gives each test a fresh application, so this preference file starts empty in
     * every test unless the test seeds it before launching.
     */
    private final SharedPreferences sp = context.getSharedPreferences("SP_WEBVIEW_PREFS", Context.MODE_PRIVATE);

    /**
     * setup() runs the activity through create, start, resume and visible.
     */
    static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains the work MainActivity posted during setup, so the fragment and its rows exist
        // when callers look them up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static MainFragment fragment(MainActivity activity) {
        return (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
    }

    static ArrayObjectAdapter row(MainFragment fragment, int index) {
        // Assumes every row in the fragment's adapter is a ListRow backed by an
        // ArrayObjectAdapter; another row type would fail the cast.
        return (ArrayObjectAdapter) ((ListRow) fragment.getAdapter().get(index)).getAdapter();
    }

    static String titles(ArrayObjectAdapter row) {
        StringBuilder b = new StringBuilder();
        // Appends a '|' after every title, so two cards give "A|B|" and an empty row gives "".
        for (int i = 0; i < row.size(); i++) b.append(((Movie) row.get(i)).getTitle()).append('|');
        return b.toString();
    }

    /**
     * Passes null for the view holder, row view holder and row, so the listener under test must
     * act on the clicked item alone.
     */
    private static void click(MainFragment fragment, String title, String url) {
        Movie movie = new Movie();
        movie.setTitle(title);
        movie.setCardImageUrl(url);
        fragment.getOnItemViewClickedListener().onItemClicked(null, movie, null, null);
    }

    @Test
    public void launchStoresStartTimeAndShowsTheFourRowsWithStoredEntries() {
        // Seeds bookmark count 2 with only index 2 stored, and history count 3 with indexes 3 and
        // 2 stored. The expected rows below therefore show only entries that have a stored key,
        // with history listed from the highest index down: "Third" before "Second".
        sp.edit().putInt("book_count", 2).putString("Bk2", "https://a.example/").putString("Bkt2", "A page")
                .putInt("his_count", 3).putString("HS3", "https://h3.example/").putString("HSt3", "Third")
                .putString("HS2", "https://h2.example/").putString("HSt2", "Second").commit();
        long before = System.currentTimeMillis();
        MainFragment fragment = fragment(launch());

        // The launch must write its start time under "app_on" no earlier than the timestamp taken
        // just before it.
        assertTrue(sp.getLong("app_on", 0) >= before);
        assertEquals(4, fragment.getAdapter().size());
        String[] headers = {"Home", "Bookmarks", "History", "Settings"};
        for (int i = 0; i < 4; i++) {
            assertEquals(headers[i], ((ListRow) fragment.getAdapter().get(i)).getHeaderItem().getName());
        }
        assertEquals("Google|Bing|Baidu|", titles(row(fragment, 0)));
        assertEquals("Delete Bookmarks|A page|", titles(row(fragment, 1)));
        assertEquals("Delete History|Third|Second|", titles(row(fragment, 2)));
        assertEquals("Settings|", titles(row(fragment, 3)));
        assertEquals(context.getString(R.string.browse_title), fragment.getTitle());
        assertEquals(context.getColor(R.color.search_opaque), fragment.getSearchAffordanceColor());
    }

    @Test
    public void offlinePopupRechecksWithExitOpensSettingsAndFinishesWhenDismissed() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active default network, the launch shows the offline popup instead of the browse
        // fragment.
        shadowOf(cm).setDefaultNetworkActive(false);
        MainActivity activity = launch();
        // The popup appears only after a delay, so the looper is advanced 150 ms before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(activity.popupWindow_main.isShowing());
        assertNull(fragment(activity));

        View popup = activity.popupWindow_main.getContentView();
        View exit = popup.findViewById(R.id.nonetwork_exit);
        View progress = popup.findViewById(R.id.progress_pop);
        // Pressing exit starts a recheck: the progress indicator shows and the exit button hides
        // until the recheck ends within five seconds of looper time.
        exit.performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, exit.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, exit.getVisibility());

        popup.findViewById(R.id.nonetwork_settings).performClick();
        // The settings button opens the system settings screen and leaves the activity running.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(activity.isFinishing());

        // The network is still inactive, so the second launch shows the popup again; dismissing it
        // must finish that activity.
        MainActivity second = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        second.popupWindow_main.dismiss();
        assertTrue(second.isFinishing());
    }

    @Test
    public void cardClicksOpenTheBrowserSettingsOrAToast() {
        MainActivity activity = launch();
        MainFragment fragment = fragment(activity);
        String[][] pages = {{"Google", "https://www.google.com/"}, {"Bing", "http://www.bing.com/"},
                {"Baidu", "https://www.baidu.com/"}, {"Stored page", "https://stored.example/"}};
        // The three search cards and a stored page all open MainActivity2 with the card's image
        // URL passed as the "URL" extra.
        for (String[] page : pages) {
            click(fragment, page[0], page[1]);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());
            assertEquals(page[1], next.getStringExtra("URL"));
        }
        // The "Add new" card only toasts its title and starts nothing.
        click(fragment, "Add new", "");
        assertEquals("Add new", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(fragment, "Settings", "");
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Clicking the search orb starts an activity carrying the "--*--" URL extra and finishes
        // the home screen.
        activity.findViewById(androidx.leanback.R.id.title_orb).performClick();
        assertEquals("--*--", shadowOf(activity).getNextStartedActivity().getStringExtra("URL"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteCardsResetTheCountsAndRestartTheHomeScreen() {
        // Both counts are seeded once. The second case still sees his_count 2, because the first
        // case resets only book_count.
        sp.edit().putInt("book_count", 2).putInt("his_count", 2).commit();
        String[][] cases = {{"Delete Bookmarks", "book_count", "Bookmarks Deleted"}, {"Delete History", "his_count", "History Deleted"}};
        for (String[] c : cases) {
            // A fresh activity for each case, since each delete finishes the one it runs in.
            MainActivity activity = launch();
            click(fragment(activity), c[0], "");
            // A default of -1 tells a stored 0 apart from a missing key.
            assertEquals(0, sp.getInt(c[1], -1));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // After deleting, the home screen restarts itself by starting MainActivity and
            // finishing.
            assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void reloadSameReopensTheLastValidUrl() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("reload_same", true).commit();
        // A stored value that is not a URL must leave the home screen in place with nothing
        // started.
        sp.edit().putString("last_url", "not a url").commit();
        MainActivity stays = launch();
        // Reload runs from posted work, so 20 ms of looper time is advanced before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertNull(shadowOf(stays).getNextStartedActivity());
        assertFalse(stays.isFinishing());

        sp.edit().putString("last_url", "https://last.example/page").commit();
        MainActivity activity = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals("https://last.example/page", next.getStringExtra("URL"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cardsShowBundledFallbacksAndDrawnImagesForOtherTitles() throws Exception {
        MainActivity activity = launch();
        CardPresenter presenter = new CardPresenter();
        FrameLayout parent = new FrameLayout(activity);
        Presenter.ViewHolder google = presenter.onCreateViewHolder(parent);
        Movie g = new Movie();
        g.setTitle("Google");
        g.setCardImageUrl("https://unreachable.invalid/g.png");
        // The Google card's URL cannot load, yet its image must still come from the presenter's
        // bundled Google drawable.
        presenter.onBindViewHolder(google, g);

        Presenter.ViewHolder other = presenter.onCreateViewHolder(parent);
        Movie page = new Movie();
        page.setTitle("Some page");
        page.setCardImageUrl("https://unreachable.invalid/page");
        presenter.onBindViewHolder(other, page);
        // Binding a card with any other title sets generatedImage to a drawn bitmap 200 px wide.
        assertEquals(200, ((BitmapDrawable) presenter.generatedImage).getBitmap().getWidth());

        ImageCardView googleCard = (ImageCardView) google.view;
        ImageCardView otherCard = (ImageCardView) other.view;
        // Images are set off the main thread in real time, while Robolectric's looper stays
        // paused. The loop therefore sleeps 50 ms and drains posted results, up to 200 rounds
        // (about 10 s), until both cards have an image.
        for (int i = 0; i < 200 && (googleCard.getMainImage() == null || otherCard.getMainImage() == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Compares pixels rather than instances, since the card may hold a different drawable
        // carrying the same bitmap content.
        assertTrue(((BitmapDrawable) presenter.google).getBitmap().sameAs(((BitmapDrawable) googleCard.getMainImage()).getBitmap()));
        assertSame(presenter.generatedImage, otherCard.getMainImage());
        assertEquals("Google", googleCard.getTitleText());
    }

    @Test
    public void settingsScreenKeepsItsSwitchesInTheDefaultPreferences() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsActivity.SettingsFragment fragment = (SettingsActivity.SettingsFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.settings);
        SwitchPreferenceCompat history = fragment.findPreference("History_save");
        // History_save starts checked and stringusgoogle starts off. Clicking the switch must
        // write true into the default preferences, not into SP_WEBVIEW_PREFS.
        assertTrue(history.isChecked());
        assertNotNull(fragment.findPreference("reload_same"));
        SwitchPreferenceCompat agent = fragment.findPreference("stringusgoogle");
        assertFalse(agent.isChecked());
        agent.performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("stringusgoogle", false));
        // Back finishes the settings screen and starts MainActivity again.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
