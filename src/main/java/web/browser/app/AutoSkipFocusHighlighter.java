/*
 * Inherits ImageFocusHighlighter unchanged: its view is coloured while focused.
 */
package web.browser.app;

import com.renvavik.v22.MainActivity3;

public class AutoSkipFocusHighlighter extends ImageFocusHighlighter {
    public AutoSkipFocusHighlighter(MainActivity3 activity) {
        super(activity);
    }
}
