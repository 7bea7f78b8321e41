package web.browser.app;

import android.view.View;

import com.renvavik.v22.MainActivity3;
import com.renvavik.v22.R;

/**
 * Colours a control of the blocker panel while it has focus, as MainActivity3's own buttons are.
 */
public class ImageFocusHighlighter implements View.OnFocusChangeListener {
    public final MainActivity3 activity;

    public ImageFocusHighlighter(MainActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        int colorId = hasFocus ? R.color.design_default_color_error : R.color.lb_basic_card_info_bg_color;
        view.setBackgroundColor(activity.getResources().getColor(colorId));
    }
}
