/*
 * Inherits ImageFocusHighlighter unchanged: its view is coloured while focused.
 */
package web.browser.app;

import com.renvavik.v22.MainActivity3;

public class PrivateFocusHighlighter extends ImageFocusHighlighter {
    public PrivateFocusHighlighter(MainActivity3 activity) {
        super(activity);
    }
}
