// Stand-in for GeckoView (a renderer, not rebuilt here): it renders nothing; the types and members the program uses.
package org.mozilla.geckoview;

/**
 * Holds id, location, enabled flag and action delegate; setActionDelegate only stores the
 * delegate, whereas GeckoView also registers it so badge updates reach onBrowserAction.
 */
public class WebExtension {
    public final String id;
    public final String location;
    public final boolean enabled;
    /** The renderer reports the extension's browser action (its badge) to this delegate. */
    public ActionDelegate actionDelegate;

    WebExtension(String location, String id, boolean enabled) {
        this.location = location;
        this.id = id;
        this.enabled = enabled;
    }

    public void setActionDelegate(ActionDelegate delegate) {
        actionDelegate = delegate;
    }

    public static class Action {
        public final String badgeText;

        public Action(String badgeText) {
            this.badgeText = badgeText;
        }
    }

    public static class MessageSender {
    }

    public static class UpdateTabDetails {
    }

    public interface MessageDelegate {
        GeckoResult<Object> onMessage(String nativeApp, Object message, MessageSender sender);
    }

    public interface ActionDelegate {
        void onBrowserAction(WebExtension extension, GeckoSession session, Action action);

        GeckoResult<GeckoSession> onTogglePopup(WebExtension extension, Action action);

        GeckoResult<GeckoSession> onOpenPopup(WebExtension extension, Action action);

        void onPageAction(WebExtension extension, GeckoSession session, Action action);
    }

    public interface SessionTabDelegate {
        GeckoResult<AllowOrDeny> onCloseTab(WebExtension extension, GeckoSession session);

        GeckoResult<AllowOrDeny> onUpdateTab(WebExtension extension, GeckoSession session, UpdateTabDetails details);
    }
}
