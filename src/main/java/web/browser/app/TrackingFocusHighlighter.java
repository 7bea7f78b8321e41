/*
 * Inherits ImageFocusHighlighter unchanged: its view is coloured while focused.
 */
package web.browser.app;

import com.renvavik.v22.MainActivity3;

public class TrackingFocusHighlighter extends ImageFocusHighlighter {
    public TrackingFocusHighlighter(MainActivity3 activity) {
        super(activity);
    }
}
