// Stand-in for GeckoView (a renderer, not rebuilt here): it renders nothing; the types and members the program uses.
package org.mozilla.geckoview;

public class GeckoSessionSettings {
    private boolean allowJavascript;
    private boolean suspendMediaWhenInactive;
    private boolean useTrackingProtection;
    private int userAgentMode;
    private String userAgentOverride;

    public void setAllowJavascript(boolean allow) {
        allowJavascript = allow;
    }

    public void setSuspendMediaWhenInactive(boolean suspend) {
        suspendMediaWhenInactive = suspend;
    }

    public void setUseTrackingProtection(boolean use) {
        useTrackingProtection = use;
    }

    public boolean getUseTrackingProtection() {
        return useTrackingProtection;
    }

    public void setUserAgentMode(int mode) {
        userAgentMode = mode;
    }

    public void setUserAgentOverride(String userAgent) {
        userAgentOverride = userAgent;
    }
}
