/*
 * Adds nothing to ImageFocusHighlighter; its view is coloured by focus.
 */
package web.browser.app;

import com.renvavik.v22.MainActivity3;

public class AdSwitchFocusHighlighter2 extends ImageFocusHighlighter {
    public AdSwitchFocusHighlighter2(MainActivity3 activity) {
        super(activity);
    }
}
