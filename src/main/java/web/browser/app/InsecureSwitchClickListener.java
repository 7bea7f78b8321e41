/*
 * Same as AdSwitchClickListener: a click opens the home screen's upgrade path.
 */
package web.browser.app;

import com.renvavik.v22.MainActivity3;

public class InsecureSwitchClickListener extends AdSwitchClickListener {
    public InsecureSwitchClickListener(MainActivity3 activity) {
        super(activity);
    }
}
