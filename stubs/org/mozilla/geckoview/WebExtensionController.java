// Stand-in for GeckoView (a renderer, not rebuilt here): it renders nothing; the types and members the program uses.
package org.mozilla.geckoview;

import java.util.HashMap;
import java.util.Map;

/** Keeps the built-in extensions by id; enable and disable answer the extension in its new state. */
public class WebExtensionController {

    public interface PromptDelegate {
        GeckoResult<AllowOrDeny> onInstallPrompt(WebExtension extension);

        GeckoResult<AllowOrDeny> onUpdatePrompt(WebExtension currentlyInstalled, WebExtension updated,
                                                String[] newPermissions, String[] newOrigins);
    }

    private final Map<String, WebExtension> extensions = new HashMap<>();
    /** Built-in extensions install without a prompt. */
    public void setPromptDelegate(PromptDelegate delegate) {
    }

    public GeckoResult<WebExtension> ensureBuiltIn(String uri, String id) {
        WebExtension extension = extensions.get(id);
        if (extension == null) {
            extension = new WebExtension(uri, id, true);
            extensions.put(id, extension);
        }
        return GeckoResult.fromValue(extension);
    }

    public GeckoResult<WebExtension> enable(WebExtension extension, int source) {
        return setEnabled(extension, true);
    }

    public GeckoResult<WebExtension> disable(WebExtension extension, int source) {
        return setEnabled(extension, false);
    }

    private GeckoResult<WebExtension> setEnabled(WebExtension extension, boolean enabled) {
        WebExtension changed = new WebExtension(extension.location, extension.id, enabled);
        changed.actionDelegate = extension.actionDelegate;
        extensions.put(extension.id, changed);
        return GeckoResult.fromValue(changed);
    }
}
