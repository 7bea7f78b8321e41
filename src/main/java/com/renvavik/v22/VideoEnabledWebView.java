/*
 * WebView that captures its chrome client when that client is a VideoEnabledWebChromeClient and
 * hands isVideoFullscreen on to it. Clients of other types are passed to WebView without being
 * kept.
 */
package com.renvavik.v22;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebView that knows its VideoEnabledWebChromeClient, so it can tell whether a video is shown
 * fullscreen.
 */
public class VideoEnabledWebView extends WebView {
    private VideoEnabledWebChromeClient videoEnabledWebChromeClient;

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * False until a video-enabled client has been set.
     */
    public boolean isVideoFullscreen() {
        return videoEnabledWebChromeClient != null && videoEnabledWebChromeClient.isVideoFullscreen();
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // A client of another type leaves any previously captured video client in place.
        if (client instanceof VideoEnabledWebChromeClient) {
            videoEnabledWebChromeClient = (VideoEnabledWebChromeClient) client;
        }
        super.setWebChromeClient(client);
    }
}
