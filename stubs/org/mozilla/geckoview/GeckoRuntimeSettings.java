// Stand-in for GeckoView (a renderer, not rebuilt here): it renders nothing; the types and members the program uses.
package org.mozilla.geckoview;

public class GeckoRuntimeSettings {
    private final ContentBlocking.Settings contentBlocking = new ContentBlocking.Settings();
    private boolean doubleTapZoomingEnabled;
    private boolean javaScriptEnabled;
    private boolean loginAutofillEnabled;
    private boolean aboutConfigEnabled;
    private boolean consoleOutputEnabled;
    private int allowInsecureConnections;

    public ContentBlocking.Settings getContentBlocking() {
        return contentBlocking;
    }

    public void setDoubleTapZoomingEnabled(boolean enabled) {
        doubleTapZoomingEnabled = enabled;
    }

    public void setJavaScriptEnabled(boolean enabled) {
        javaScriptEnabled = enabled;
    }

    public void setLoginAutofillEnabled(boolean enabled) {
        loginAutofillEnabled = enabled;
    }

    public void setAboutConfigEnabled(boolean enabled) {
        aboutConfigEnabled = enabled;
    }

    public void setConsoleOutputEnabled(boolean enabled) {
        consoleOutputEnabled = enabled;
    }

    /** 0 allows none, 2 allows all insecure connections. */
    public void setAllowInsecureConnections(int level) {
        allowInsecureConnections = level;
    }

    public int getAllowInsecureConnections() {
        return allowInsecureConnections;
    }

    public static class Builder {
        private final GeckoRuntimeSettings settings = new GeckoRuntimeSettings();

        public Builder doubleTapZoomingEnabled(boolean enabled) {
            settings.setDoubleTapZoomingEnabled(enabled);
            return this;
        }

        public Builder javaScriptEnabled(boolean enabled) {
            settings.setJavaScriptEnabled(enabled);
            return this;
        }

        public Builder loginAutofillEnabled(boolean enabled) {
            settings.setLoginAutofillEnabled(enabled);
            return this;
        }

        public Builder aboutConfigEnabled(boolean enabled) {
            settings.setAboutConfigEnabled(enabled);
            return this;
        }

        public Builder debugLogging(boolean enabled) {
            return this;
        }

        public Builder consoleOutput(boolean enabled) {
            settings.setConsoleOutputEnabled(enabled);
            return this;
        }

        public Builder allowInsecureConnections(int level) {
            settings.setAllowInsecureConnections(level);
            return this;
        }

        public GeckoRuntimeSettings build() {
            return settings;
        }
    }
}
