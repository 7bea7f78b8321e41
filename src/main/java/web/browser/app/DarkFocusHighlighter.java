/*
 * A plain ImageFocusHighlighter: its view is coloured by focus.
 */
package web.browser.app;

import com.renvavik.v22.MainActivity3;

public class DarkFocusHighlighter extends ImageFocusHighlighter {
    public DarkFocusHighlighter(MainActivity3 activity) {
        super(activity);
    }
}
