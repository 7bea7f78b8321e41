// Stand-in for GeckoView (a renderer, not rebuilt here): it renders nothing; the types and members the program uses.
package org.mozilla.geckoview;

import android.view.MotionEvent;
import android.view.View;

/** Scrolls the view it belongs to; touches go to the page, which this stand-in does not render. */
public class PanZoomController {
    private final View view;

    PanZoomController(View view) {
        this.view = view;
    }

    public void onTouchEvent(MotionEvent event) {
    }

    public void scrollBy(ScreenLength width, ScreenLength height, int behavior) {
        view.scrollBy((int) width.getValue(), (int) height.getValue());
    }
}
