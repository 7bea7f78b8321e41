// Stand-in for GeckoView (a renderer, not rebuilt here): it renders nothing; the types and members the program uses.
package org.mozilla.geckoview;

/** A page's media; play, pause and stop are reported back to the session's media delegate. */
public class MediaSession {

    public interface Delegate {
        void onActivated(GeckoSession session, MediaSession mediaSession);

        void onDeactivated(GeckoSession session, MediaSession mediaSession);

        void onFeatures(GeckoSession session, MediaSession mediaSession, long features);

        void onPlay(GeckoSession session, MediaSession mediaSession);

        void onPause(GeckoSession session, MediaSession mediaSession);

        void onStop(GeckoSession session, MediaSession mediaSession);

        void onFullscreen(GeckoSession session, MediaSession mediaSession, boolean enabled, ElementMetadata meta);

        void onMetadata(GeckoSession session, MediaSession mediaSession, Metadata meta);

        void onPositionState(GeckoSession session, MediaSession mediaSession, PositionState state);
    }

    public static class ElementMetadata {
    }

    public static class Metadata {
    }

    public static class PositionState {
    }

    private final GeckoSession session;
    private boolean active = true;

    public MediaSession(GeckoSession session) {
        this.session = session;
    }

    public boolean isActive() {
        return active;
    }

    public void play() {
        session.getMediaSessionDelegate().onPlay(session, this);
    }

    public void pause() {
        session.getMediaSessionDelegate().onPause(session, this);
    }

    public void stop() {
        active = false;
        session.getMediaSessionDelegate().onStop(session, this);
    }
}
