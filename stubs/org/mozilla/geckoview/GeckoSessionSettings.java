// Stand-in for GeckoView (a renderer, not rebuilt here): it renders nothing; the types and members the program uses.
package org.mozilla.geckoview;

public class GeckoSessionSettings {
    private boolean useTrackingProtection;

    /** Rendering settings: nothing is rendered, so they change nothing here. */
    public void setAllowJavascript(boolean allow) {
    }

    public void setSuspendMediaWhenInactive(boolean suspend) {
    }

    public void setUseTrackingProtection(boolean use) {
        useTrackingProtection = use;
    }

    public boolean getUseTrackingProtection() {
        return useTrackingProtection;
    }

    public void setUserAgentMode(int mode) {
    }

    public void setUserAgentOverride(String userAgent) {
    }
}
