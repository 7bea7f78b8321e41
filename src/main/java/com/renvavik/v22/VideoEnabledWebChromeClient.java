/*
 * WebChromeClient that takes over a page's fullscreen video. The WebView calls onShowCustomView
 * with the video view; the client records the view and its callback, attaches the view to
 * videoLayout and publishes videoLayout in the static activityVideoView. onHideCustomView undoes
 * each of these steps and clears the stored state. isVideoFullscreen, which VideoEnabledWebView
 * reads, tracks which of the two ran last. The optional ToggledFullscreenCallback is told about
 * each switch once the views are in place.
 */
package com.renvavik.v22;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Moves a page's fullscreen video view into videoLayout and hides nonVideoLayout while it shows.
 * activityVideoView is the layout that holds the video, or null when none is fullscreen.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    /**
     * Receives true after the video has been attached and false after it has been removed and the
     * page has been notified.
     */
    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    /**
     * Static, so it is shared by every instance; whichever client showed or hid a video last sets
     * it.
     */
    public static ViewGroup activityVideoView;

    private final View activityNonVideoView;
    private final ViewGroup videoLayout;
    private final View loadingView;
    /**
     * True from onShowCustomView until onHideCustomView. It lets a hide that comes without a
     * preceding show return early.
     */
    private boolean isVideoFullscreen;
    private View videoView;
    /**
     * Kept so that onHideCustomView can tell the page that the custom view is gone.
     */
    private CustomViewCallback videoViewCallback;
    private ToggledFullscreenCallback toggledFullscreenCallback;

    public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup videoLayout, View loadingView, VideoEnabledWebView webView) {
        this.activityNonVideoView = activityNonVideoView;
        this.videoLayout = videoLayout;
        this.loadingView = loadingView;
    }

    public boolean isVideoFullscreen() {
        return isVideoFullscreen;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        this.toggledFullscreenCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Set before anything else, so a ToggledFullscreenCallback that reads isVideoFullscreen
        // already sees true.
        isVideoFullscreen = true;
        videoView = view;
        videoViewCallback = callback;
        activityNonVideoView.setVisibility(View.INVISIBLE);
        // MATCH_PARENT makes the video fill videoLayout.
        videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoLayout.setVisibility(View.VISIBLE);
        activityVideoView = videoLayout;
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        // With no video showing, hide returns early, so the null videoViewCallback is never
        // called.
        if (!isVideoFullscreen) {
            return;
        }
        videoLayout.setVisibility(View.INVISIBLE);
        videoLayout.removeView(videoView);
        activityNonVideoView.setVisibility(View.VISIBLE);
        activityVideoView = null;
        // Called only after the view is detached, so the page leaves fullscreen with its view
        // already gone.
        videoViewCallback.onCustomViewHidden();
        isVideoFullscreen = false;
        videoView = null;
        videoViewCallback = null;
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(false);
        }
    }

    /**
     * Shown by WebView while a video buffers. It returns loadingView exactly as it was passed in.
     */
    @Override
    public View getVideoLoadingProgressView() {
        return loadingView;
    }
}
