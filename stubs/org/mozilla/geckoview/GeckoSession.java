// Stand-in for GeckoView (a renderer, not rebuilt here): it renders nothing; the types and members the program uses.
package org.mozilla.geckoview;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the URIs it has loaded and reports each load, back, forward and reload to the delegates the
 * program set, on the main looper: page start, location, can-go-back/forward, the history list
 * (each entry titled with its URI), progress 100 and page stop.
 */
public class GeckoSession {

    public static class Loader {
        String uri;

        public Loader uri(String uri) {
            this.uri = uri;
            return this;
        }

        /**
         * The flags are dropped in this stub, unlike GeckoView, which applies them to the load.
         */
        public Loader flags(int flags) {
            return this;
        }
    }

    public interface ProgressDelegate {
        void onPageStart(GeckoSession session, String url);

        void onPageStop(GeckoSession session, boolean success);

        void onProgressChange(GeckoSession session, int progress);
    }

    public interface ContentDelegate {
        void onExternalResponse(GeckoSession session, WebResponse response);

        void onFullScreen(GeckoSession session, boolean fullScreen);
    }

    public interface NavigationDelegate {
        /** Only the renderer makes load requests, and this one makes none. */
        class LoadRequest {
            public int target;
        }

        GeckoResult<AllowOrDeny> onLoadRequest(GeckoSession session, LoadRequest request);

        GeckoResult<AllowOrDeny> onSubframeLoadRequest(GeckoSession session, LoadRequest request);

        GeckoResult<String> onLoadError(GeckoSession session, String uri, WebRequestError error);

        void onLocationChange(GeckoSession session, String url);

        void onLocationChange(GeckoSession session, String url, List<PermissionDelegate.ContentPermission> perms);

        void onCanGoBack(GeckoSession session, boolean canGoBack);

        void onCanGoForward(GeckoSession session, boolean canGoForward);

        GeckoResult<GeckoSession> onNewSession(GeckoSession session, String uri);
    }

    public interface HistoryDelegate {
        interface HistoryItem {
            String getUri();

            String getTitle();
        }

        /**
         * This list has no getCurrentIndex, unlike GeckoView's, so a delegate cannot learn the
         * current entry from it here.
         */
        interface HistoryList extends List<HistoryItem> {
        }

        void onHistoryStateChange(GeckoSession session, HistoryList historyList);

        GeckoResult<Boolean> onVisited(GeckoSession session, String url, String lastVisitedURL, int flags);
    }

    public interface PermissionDelegate {
        interface Callback {
            void grant();

            void reject();
        }

        interface MediaCallback {
        }

        class MediaSource {
        }

        class ContentPermission {
        }

        void onAndroidPermissionsRequest(GeckoSession session, String[] permissions, Callback callback);

        void onContentPermissionRequest(GeckoSession session, String uri, int type, Callback callback);

        void onMediaPermissionRequest(GeckoSession session, String uri, MediaSource[] video, MediaSource[] audio, MediaCallback callback);
    }

    public interface SelectionActionDelegate {
        class Selection {
        }

        default void onShowActionRequest(GeckoSession session, Selection selection) {
        }

        default void onHideAction(GeckoSession session, int reason) {
        }
    }

    public interface PromptDelegate {
        class PromptResponse {
        }

        class AlertPrompt {
        }

        class ButtonPrompt {
        }

        class TextPrompt {
        }

        class AuthPrompt {
        }

        class ChoicePrompt {
        }

        class ColorPrompt {
        }

        class DateTimePrompt {
        }

        class FilePrompt {
        }

        class PopupPrompt {
        }

        class BeforeUnloadPrompt {
        }

        class RepostConfirmPrompt {
        }

        class SharePrompt {
        }

        class AutocompleteRequest<T> {
        }

        GeckoResult<PromptResponse> onAlertPrompt(GeckoSession session, AlertPrompt prompt);

        GeckoResult<PromptResponse> onButtonPrompt(GeckoSession session, ButtonPrompt prompt);

        GeckoResult<PromptResponse> onTextPrompt(GeckoSession session, TextPrompt prompt);

        GeckoResult<PromptResponse> onAuthPrompt(GeckoSession session, AuthPrompt prompt);

        GeckoResult<PromptResponse> onChoicePrompt(GeckoSession session, ChoicePrompt prompt);

        GeckoResult<PromptResponse> onColorPrompt(GeckoSession session, ColorPrompt prompt);

        GeckoResult<PromptResponse> onDateTimePrompt(GeckoSession session, DateTimePrompt prompt);

        GeckoResult<PromptResponse> onFilePrompt(GeckoSession session, FilePrompt prompt);

        GeckoResult<PromptResponse> onPopupPrompt(GeckoSession session, PopupPrompt prompt);

        GeckoResult<PromptResponse> onCreditCardSelect(GeckoSession session, AutocompleteRequest<Autocomplete.CreditCardSelectOption> request);

        GeckoResult<PromptResponse> onBeforeUnloadPrompt(GeckoSession session, BeforeUnloadPrompt prompt);

        GeckoResult<PromptResponse> onLoginSave(GeckoSession session, AutocompleteRequest<Autocomplete.LoginSaveOption> request);

        GeckoResult<PromptResponse> onLoginSelect(GeckoSession session, AutocompleteRequest<Autocomplete.LoginSelectOption> request);

        GeckoResult<PromptResponse> onRepostConfirmPrompt(GeckoSession session, RepostConfirmPrompt prompt);

        GeckoResult<PromptResponse> onSharePrompt(GeckoSession session, SharePrompt prompt);
    }

    private static class HistoryEntries extends ArrayList<HistoryDelegate.HistoryItem> implements HistoryDelegate.HistoryList {
    }

    private final GeckoSessionSettings settings = new GeckoSessionSettings();
    private final List<String> uris = new ArrayList<>();
    private int index = -1;
    private ProgressDelegate progressDelegate;
    private NavigationDelegate navigationDelegate;
    private HistoryDelegate historyDelegate;
    private MediaSession.Delegate mediaSessionDelegate;

    public GeckoSessionSettings getSettings() {
        return settings;
    }

    public void open(GeckoRuntime runtime) {
    }

    public void load(Loader loader) {
        loadUri(loader.uri);
    }

    public void loadUri(String uri) {
        while (uris.size() > index + 1) {
            uris.remove(uris.size() - 1);
        }
        uris.add(uri);
        index++;
        report();
    }

    public void goBack() {
        if (index > 0) {
            index--;
            report();
        }
    }

    public void goForward() {
        if (index < uris.size() - 1) {
            index++;
            report();
        }
    }

    public void reload() {
        if (index >= 0) {
            report();
        }
    }

    /** Nothing this stand-in renders is ever fullscreen. */
    public void exitFullScreen() {
    }

    /**
     * Every load succeeds in this stub: progress jumps straight to 100, onPageStop always gets
     * true and onLoadError is never called, whereas GeckoView reports progress as the page loads,
     * and on a failed load calls onLoadError and passes false to onPageStop.
     */
    private void report() {
        final String uri = uris.get(index);
        final boolean canGoBack = index > 0;
        final boolean canGoForward = index < uris.size() - 1;
        final HistoryEntries history = new HistoryEntries();
        for (final String entry : uris) {
            history.add(new HistoryDelegate.HistoryItem() {
                public String getUri() {
                    return entry;
                }

                public String getTitle() {
                    return entry;
                }
            });
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (progressDelegate != null) {
                    progressDelegate.onPageStart(GeckoSession.this, uri);
                }
                if (navigationDelegate != null) {
                    navigationDelegate.onLocationChange(GeckoSession.this, uri);
                    navigationDelegate.onCanGoBack(GeckoSession.this, canGoBack);
                    navigationDelegate.onCanGoForward(GeckoSession.this, canGoForward);
                }
                if (historyDelegate != null) {
                    historyDelegate.onHistoryStateChange(GeckoSession.this, history);
                }
                if (progressDelegate != null) {
                    progressDelegate.onProgressChange(GeckoSession.this, 100);
                    progressDelegate.onPageStop(GeckoSession.this, true);
                }
            }
        });
    }

    public void setProgressDelegate(ProgressDelegate delegate) {
        progressDelegate = delegate;
    }

    public void setNavigationDelegate(NavigationDelegate delegate) {
        navigationDelegate = delegate;
    }

    public void setHistoryDelegate(HistoryDelegate delegate) {
        historyDelegate = delegate;
    }

    /*
     * Content, permission, prompt, selection and content-blocking events come from rendered pages,
     * which this stand-in has none of; the program's own code and tests call those delegates.
     */
    public void setContentDelegate(ContentDelegate delegate) {
    }

    public void setPermissionDelegate(PermissionDelegate delegate) {
    }

    public void setPromptDelegate(PromptDelegate delegate) {
    }

    public void setSelectionActionDelegate(SelectionActionDelegate delegate) {
    }

    public void setContentBlockingDelegate(ContentBlocking.Delegate delegate) {
    }

    public void setMediaSessionDelegate(MediaSession.Delegate delegate) {
        mediaSessionDelegate = delegate;
    }

    public MediaSession.Delegate getMediaSessionDelegate() {
        return mediaSessionDelegate;
    }
}
