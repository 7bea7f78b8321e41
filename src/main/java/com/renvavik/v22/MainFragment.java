/*
 * Builds a leanback browse screen with four header rows (Home, Bookmarks, History, Settings) and
 * sends card clicks to other activities. onActivityCreated opens a private preferences store,
 * reads the saved bookmark and history counts, sets the background, title and colors, then builds
 * the rows from MovieList and attaches the listeners. The counts read from the store decide how
 * many saved entries MovieList reads back and how many cards each row takes. Most clicks start
 * another activity and finish the host, so this screen is rebuilt from stored state each time it
 * is shown again. If the reload_same preference is set, the last visited URL is reopened right
 * after setup.
 */
package com.renvavik.v22;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.leanback.app.BackgroundManager;
import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.preference.PreferenceManager;

import java.util.List;

/*
 * Main class to show MainFragment headers
 */

public class MainFragment extends BrowseSupportFragment {

    /**
     * Count read from book_count; loadRows uses it as the exclusive upper bound when taking
     * bookmark cards.
     */
    private int NUM_ROWS_Bookmarks=0;
    /**
     * Used as an inclusive last index in loadRows: with 2 the Home row gets cards 0, 1 and 2, so
     * the fourth home card is not added.
     */
    private static final int NUM_ROWS_homepages=2;
    private int NUM_ROWS_History=0;
    /**
     * Inclusive last index for the Settings row; with 0 only the first settings card is added.
     */
    private int NUM_ROWS_Setting=0;


    private DisplayMetrics mMetrics;
    private Drawable mDefaultBackground;
    private BackgroundManager mBackgroundManager;


    /**
     * Store named SP_WEBVIEW_PREFS holding book_count, his_count and last_url; assigned in
     * onActivityCreated and used later by the reload runnable and the click listener.
     */
    SharedPreferences sp_main;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            // Must be assigned first, because get_history, get_bookmarks and the reload runnable
            // all read from it.
            sp_main = getActivity().getSharedPreferences("SP_WEBVIEW_PREFS", Context.MODE_PRIVATE);
            get_history();
            get_bookmarks();
            prepareBackgroundManager();
            setupUIElements();
            // Runs after both counts are read, since loadRows sizes the bookmark and history rows
            // from them.
            loadRows();
            setupEventListeners();

            // The reload flag lives in the default preference file, not in sp_main.
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
            boolean reload_last = sharedPref.getBoolean("reload_same", false);
            if (reload_last){
                reload_last_page();
            }
        }catch (Exception ignore){}
    }

    private void reload_last_page(){
        // Posted 10 ms later on the main thread, so the launch happens after onActivityCreated has
        // returned; last_url is read when the runnable runs, not when it is posted.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getActivity(), MainActivity2.class);
                String last_url = sp_main.getString("last_url","");
                // Only a non-empty string accepted by URLUtil.isValidUrl is opened; otherwise
                // nothing happens and the browse screen stays.
                if (!last_url.isEmpty() && !last_url.equals("") && URLUtil.isValidUrl(last_url)) {
                    intent.putExtra("URL", last_url);
                    startActivity(intent);
                    // Finishing the host activity takes it off the back stack, so Back does not
                    // return to this screen.
                    getActivity().finish();
                }
            }
        }, 10);
    }

    private void get_bookmarks(){
        NUM_ROWS_Bookmarks = sp_main.getInt("book_count",0);
    }

    private void get_history(){
        NUM_ROWS_History = sp_main.getInt("his_count",0);
    }

    private void loadRows() {

        // Each MovieList call replaces MovieList's shared static list, but every call returns a
        // new ArrayList, so the four references kept here stay distinct.
        List<Movie> Homepages_list = MovieList.setup_Homepages();
        List<Movie> bookmarks_list = MovieList.setup_bookmarks(NUM_ROWS_Bookmarks);
        List<Movie> history_list = MovieList.setup_history(NUM_ROWS_History);
        List<Movie> setting_list = MovieList.setup_settings();

        // Outer adapter of rows; the order rows are added here is the order of headers on screen.
        ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());

        //First Row = Home
        CardPresenter cardPresenter = new CardPresenter();

        ArrayObjectAdapter homepagesRowAdapter = new ArrayObjectAdapter(cardPresenter);

        for (int i = 0; i <= NUM_ROWS_homepages; ++i) {
            homepagesRowAdapter.add(Homepages_list.get(i));
        }
        int headerId = 0;
        // Header ids 0 to 3 also index Side_Option_CATEGORY, so each row's id and title stay in
        // step.
        HeaderItem header = new HeaderItem(headerId, MovieList.Side_Option_CATEGORY[headerId]);
        rowsAdapter.add(new ListRow(header, homepagesRowAdapter));

        //Second Row = Bookmarks
        ArrayObjectAdapter bookmarksRowAdapter = new ArrayObjectAdapter(cardPresenter);
        for (int i = 0; i < NUM_ROWS_Bookmarks; ++i) {
            // Index 0 of bookmarks_list is the Delete Bookmarks card; any card whose image URL is
            // the literal removed is left out of the row.
            if (!bookmarks_list.get(i).getCardImageUrl().equals("removed")){
                bookmarksRowAdapter.add(bookmarks_list.get(i));
            }
        }
        headerId = 1;
        header = new HeaderItem(headerId, MovieList.Side_Option_CATEGORY[headerId]);
        rowsAdapter.add(new ListRow(header, bookmarksRowAdapter));

        //Third Row = History
        ArrayObjectAdapter historyRowAdapter = new ArrayObjectAdapter(cardPresenter);
        for (int i = 0; i < NUM_ROWS_History; ++i) {
            // Index 0 of history_list is the Delete History card, followed by the saved entries in
            // the order MovieList read them.
            historyRowAdapter.add(history_list.get(i));
        }
        headerId = 2;
        header = new HeaderItem(headerId, MovieList.Side_Option_CATEGORY[headerId]);
        rowsAdapter.add(new ListRow(header, historyRowAdapter));

        //Fourth Row = Settings
        ArrayObjectAdapter settingRowAdapter = new ArrayObjectAdapter(cardPresenter);
        for (int i = 0; i <= NUM_ROWS_Setting; ++i) {
            settingRowAdapter.add(setting_list.get(i));
        }
        headerId = 3;
        header = new HeaderItem(headerId, MovieList.Side_Option_CATEGORY[headerId]);
        rowsAdapter.add(new ListRow(header, settingRowAdapter));

        setAdapter(rowsAdapter);
    }

    private void prepareBackgroundManager() {

        mBackgroundManager = BackgroundManager.getInstance(getActivity());
        mBackgroundManager.attach(getActivity().getWindow());
        mDefaultBackground = ContextCompat.getDrawable(getActivity(), R.drawable.default_background);
        mMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
        mBackgroundManager.setDrawable(mDefaultBackground);

    }

    private void setupUIElements() {
         setTitle(getString(R.string.browse_title));
        setHeadersState(HEADERS_ENABLED);
        setHeadersTransitionOnBackEnabled(true);

        // set fastLane (or headers) background color
        setBrandColor(ContextCompat.getColor(getActivity(), R.color.fastlane_background));
        // set search icon color
        setSearchAffordanceColor(ContextCompat.getColor(getActivity(), R.color.search_opaque));
    }

    private void setupEventListeners() {
        setOnSearchClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MainActivity2.class);
                // Search passes the marker --*-- in place of a URL.
                intent.putExtra("URL", "--*--");
                startActivity(intent);
                getActivity().finish();
            }
        });

        setOnItemViewClickedListener(new ItemViewClickedListener());
    }

    /**
     * Dispatches on the card title alone: fixed titles map to fixed actions, and any other
     * non-empty title is treated as a saved page whose address is kept in the card image URL
     * field.
     */
    private final class ItemViewClickedListener implements OnItemViewClickedListener {

        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                  RowPresenter.ViewHolder rowViewHolder, Row row) {

            if (item instanceof Movie) {
                Movie m = (Movie) item;
                if (m.getTitle().equals("Settings")){
                    Intent intent = new Intent(getActivity(), SettingsActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }else if (m.getTitle().equals("Google")){
                    Intent intent = new Intent(getActivity(), MainActivity2.class);
                    intent.putExtra("URL", "https://www.google.com/");
                    startActivity(intent);
                    getActivity().finish();
                }else if (m.getTitle().equals("Bing")){
                    Intent intent = new Intent(getActivity(), MainActivity2.class);
                    intent.putExtra("URL", "http://www.bing.com/");
                    startActivity(intent);
                    getActivity().finish();
                }else if (m.getTitle().equals("Baidu")){
                    Intent intent = new Intent(getActivity(), MainActivity2.class);
                    intent.putExtra("URL", "https://www.baidu.com/");
                    startActivity(intent);
                    getActivity().finish();
                }else if (m.getTitle().equals("Add new")){
                    // Only shows a toast; nothing is stored or opened.
                    Toast.makeText(getActivity(),"Add new",Toast.LENGTH_LONG).show();
                }else if (m.getTitle().equals("Delete Bookmarks")){
                    SharedPreferences.Editor editor = sp_main.edit();
                    // Only the counter is reset and the saved entry keys stay in place; with a
                    // count of 0, loadRows takes no bookmark cards on the next build.
                    editor.putInt("book_count", 0);
                    editor.apply();
                    Toast.makeText(getActivity(),"Bookmarks Deleted",Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }else if (m.getTitle().equals("Delete History")){
                    SharedPreferences.Editor editor = sp_main.edit();
                    // As with bookmarks, only his_count is cleared, which leaves the History row
                    // empty on the next build.
                    editor.putInt("his_count", 0);
                    editor.apply();
                    Toast.makeText(getActivity(),"History Deleted",Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                } else if  (!m.getTitle().isEmpty()) {
                    Intent intent = new Intent(getActivity(), MainActivity2.class);
                    intent.putExtra("URL", m.getCardImageUrl());
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        }
    }
}
