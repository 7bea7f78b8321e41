/*
 * Builds the Movie card lists for each browse row: fixed home and settings cards, plus bookmark
 * and history cards read from MainActivity.sp by numbered keys. All builders write to one static
 * list field, which each setup call replaces, so getList returns whichever list was built last, or
 * builds the home list if none exists yet. Every card takes its id from a static counter through
 * build_card.
 */
package com.renvavik.v22;

import java.util.ArrayList;
import java.util.List;

/*
 * Generate headers and backgrounds for MainFragment
 */

public final class MovieList {

    public static final String Side_Option_CATEGORY[] = {
            "Home",
            "Bookmarks",
            "History",
            "Settings"
    };

    /**
     * Replaced by every setup call; getList builds the home list only while this is still null.
     */
    private static List<Movie> list;
    /**
     * Increased by one per card built and never reset, so ids keep growing each time the screen is
     * rebuilt.
     */
    private static long count = 0;

    public static List<Movie> getList() {
        if (list == null) {
            list = setup_Homepages();
        }
            return list;
    }

    public static List<Movie> setup_Homepages() {
        list = new ArrayList<>();


        String[] Side_Option = {
                "Google",
                "Bing",
                "Baidu",
                "Add new",
        };

        // Matched to Side_Option by index; the loop runs to Side_Option.length, so this array must
        // be at least as long.
        String[] Side_Option_background = {
                "https://pbs.twimg.com/profile_images/638786550206230529/fwnBbDZF.png",
                "https://img-prod-cms-rt-microsoft-com.akamaized.net/cms/api/am/imageFileData/RWe65Z?ver=2d4e&q=90&m=6&h=195&w=348&b=%23FFFFFFFF&l=f&o=t&aim=true",
                "https://opennetworking.org/wp-content/uploads/2019/05/Baidu-logo.jpg",
                "https://upload.wikimedia.org/wikipedia/commons/thumb/c/c7/Bing_logo_%282016%29.svg/1024px-Bing_logo_%282016%29.svg.png",
        };

        int nb_Row=Side_Option.length;

        for (int i = 0; i < nb_Row; ++i) {
            list.add(build_card(Side_Option[i], Side_Option_background[i]));
        }
        return list;
    }

    private static Movie build_card(String title, String url) {
        Movie movie = new Movie();
        movie.setId(count++);
        movie.setTitle(title);
        movie.setCardImageUrl(url);
        return movie;
    }

    public static List<Movie> setup_settings() {
        list = new ArrayList<>();

        String[] Side_Option = {
                "Settings",
                "Privacy",
        };

        String[] Side_Option_background = {
                "",
                "",
        };

        int nb_Row=Side_Option.length;

        for (int i = 0; i < nb_Row; ++i) {
            list.add(build_card(Side_Option[i], Side_Option_background[i]));
        }
        return list;
    }

    public static List<Movie> setup_history(int i) {

        list = new ArrayList<>();

        list.add(build_card("Delete History", ""));

        final ArrayList<String> HStitle = new ArrayList<>();
        final ArrayList<String> HSPath = new ArrayList<>();

        // Reads from the highest number down: with i = 2, keys HSt2 and HS2 are read before HSt1
        // and HS1. Missing keys give empty strings, and an i of zero or less yields only the
        // Delete History card.
        while (i > 0) {
            String TITLE = "HSt" + String.valueOf(i);
            HStitle.add(MainActivity.sp.getString(TITLE, ""));
            String MKPATH = "HS" + String.valueOf(i);
            HSPath.add(MainActivity.sp.getString(MKPATH, ""));
            i--;
        }


        for (int d = 0; d < HStitle.size(); d++) {
            list.add(build_card(HStitle.get(d), HSPath.get(d)));
        }

        return list;
    }


    public static List<Movie> setup_bookmarks(int i) {

        list = new ArrayList<>();

        list.add(build_card("Delete Bookmarks", ""));

        final ArrayList<String> BKPath = new ArrayList<>();
        final ArrayList<String> BKtitle = new ArrayList<>();

        // Same numbering as history, with Bk keys for addresses and Bkt keys for titles; the
        // Delete Bookmarks card stays at index 0 ahead of them.
        while (i > 0) {
            String MKPATH = "Bk" + String.valueOf(i);
            BKPath.add(MainActivity.sp.getString(MKPATH, ""));
            String TITLE = "Bkt" + String.valueOf(i);
            BKtitle.add(MainActivity.sp.getString(TITLE, ""));
            i--;
        }


        for (int d = 0; d < BKtitle.size(); d++) {
            list.add(build_card(BKtitle.get(d), BKPath.get(d)));
        }

        return list;
    }

}
