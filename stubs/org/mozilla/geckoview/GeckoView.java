// Stand-in for GeckoView (a renderer, not rebuilt here): it renders nothing; the types and members the program uses.
package org.mozilla.geckoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GeckoView extends FrameLayout {
    private final PanZoomController panZoomController = new PanZoomController(this);

    public GeckoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing is rendered, so the session is not kept. */
    public void setSession(GeckoSession session) {
    }

    public PanZoomController getPanZoomController() {
        return panZoomController;
    }
}
