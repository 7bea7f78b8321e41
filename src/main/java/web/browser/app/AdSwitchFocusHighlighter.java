package web.browser.app;

import android.view.View;

import com.renvavik.v22.MainActivity3;

/**
 * A focus highlighter that is also the private switch's click listener without premium.
 */
public class AdSwitchFocusHighlighter extends ImageFocusHighlighter implements View.OnClickListener {

    public AdSwitchFocusHighlighter(MainActivity3 activity) {
        super(activity);
    }

    @Override
    public void onClick(View view) {
        new AdSwitchClickListener(activity).onClick(view);
    }
}
