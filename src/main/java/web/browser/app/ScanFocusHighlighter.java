/*
 * Adds nothing to ImageFocusHighlighter; its view is coloured by focus.
 */
package web.browser.app;

import com.renvavik.v22.MainActivity3;

public class ScanFocusHighlighter extends ImageFocusHighlighter {
    public ScanFocusHighlighter(MainActivity3 activity) {
        super(activity);
    }
}
