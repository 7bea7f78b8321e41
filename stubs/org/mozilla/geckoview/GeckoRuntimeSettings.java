// Stand-in for GeckoView (a renderer, not rebuilt here): it renders nothing; the types and members the program uses.
package org.mozilla.geckoview;

public class GeckoRuntimeSettings {
    private final ContentBlocking.Settings contentBlocking = new ContentBlocking.Settings();
    private int allowInsecureConnections;

    public ContentBlocking.Settings getContentBlocking() {
        return contentBlocking;
    }

    /** Rendering settings: nothing is rendered, so they change nothing here. */
    public void setDoubleTapZoomingEnabled(boolean enabled) {
    }

    public void setJavaScriptEnabled(boolean enabled) {
    }

    public void setLoginAutofillEnabled(boolean enabled) {
    }

    public void setAboutConfigEnabled(boolean enabled) {
    }

    public void setConsoleOutputEnabled(boolean enabled) {
    }

    /** 0 allows none, 2 allows all insecure connections. */
    public void setAllowInsecureConnections(int level) {
        allowInsecureConnections = level;
    }

    public int getAllowInsecureConnections() {
        return allowInsecureConnections;
    }

    /**
     * Every builder option except allowInsecureConnections ignores its argument in this stub,
     * unlike GeckoView, which stores each one in the settings it builds.
     */
    public static class Builder {
        private final GeckoRuntimeSettings settings = new GeckoRuntimeSettings();

        public Builder doubleTapZoomingEnabled(boolean enabled) {
            return this;
        }

        public Builder javaScriptEnabled(boolean enabled) {
            return this;
        }

        public Builder loginAutofillEnabled(boolean enabled) {
            return this;
        }

        public Builder aboutConfigEnabled(boolean enabled) {
            return this;
        }

        public Builder debugLogging(boolean enabled) {
            return this;
        }

        public Builder consoleOutput(boolean enabled) {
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
