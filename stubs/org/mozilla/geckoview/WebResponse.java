// Stand-in for GeckoView (a renderer, not rebuilt here): it renders nothing; the types and members the program uses.
package org.mozilla.geckoview;

import java.util.Map;

/** A response that the page cannot show itself, such as a download. */
public class WebResponse {
    public final String uri;
    public final Map<String, String> headers;

    public WebResponse(String uri, Map<String, String> headers) {
        this.uri = uri;
        this.headers = headers;
    }
}
