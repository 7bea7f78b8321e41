/*
 * Inherits AdSwitchClickListener unchanged: a click opens the home screen's upgrade path.
 */
package web.browser.app;

import com.renvavik.v22.MainActivity3;

public class DarkSwitchClickListener extends AdSwitchClickListener {
    public DarkSwitchClickListener(MainActivity3 activity) {
        super(activity);
    }
}
