// Stand-in for GeckoView (a renderer, not rebuilt here): it renders nothing; the types and members the program uses.
package org.mozilla.geckoview;

public class ContentBlocking {

    public interface Delegate {
        void onContentBlocked(GeckoSession session, BlockEvent event);

        void onContentLoaded(GeckoSession session, BlockEvent event);
    }

    /** A tracker or other content that the page asked for and that was blocked or loaded. */
    public static class BlockEvent {
        private final int antiTrackingCategory;
        private final int safeBrowsingCategory;
        private final int cookieBehaviorCategory;

        public BlockEvent(int antiTrackingCategory, int safeBrowsingCategory, int cookieBehaviorCategory) {
            this.antiTrackingCategory = antiTrackingCategory;
            this.safeBrowsingCategory = safeBrowsingCategory;
            this.cookieBehaviorCategory = cookieBehaviorCategory;
        }

        public int getAntiTrackingCategory() {
            return antiTrackingCategory;
        }

        public int getSafeBrowsingCategory() {
            return safeBrowsingCategory;
        }

        public int getCookieBehaviorCategory() {
            return cookieBehaviorCategory;
        }
    }

    public static class Settings {
        public void setCookieBehavior(int behavior) {
        }
    }
}
