/*
 * Holds typed references to the views of the webview_layout layout: ImageButtons, Buttons, an
 * EditText, a TextView, a ProgressBar, several layout containers and a VideoEnabledWebView.
 * inflate loads the layout and hands the root to bind. bind finds seventeen children by id and
 * takes the root itself as fullView, throwing with the first missing view's resource name. The
 * result exposes eighteen public view fields plus the root through getRoot.
 */
package com.renvavik.v22.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvavik.v22.R;
import com.renvavik.v22.webView.VideoEnabledWebView;

/**
 * A class that implements ViewBinding for the webview_layout layout
 * */
public final class WebviewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button allowOncePageSetting;

  @NonNull
  public final Button allowPageSetting;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final Button blockPageSetting;

  @NonNull
  public final ImageButton bookmark;

  @NonNull
  public final Button closePageSetting;

  @NonNull
  public final EditText editTextText;

  @NonNull
  public final ImageButton forward;

  @NonNull
  public final RelativeLayout fullView;

  @NonNull
  public final LinearLayout nonVideoLayout;

  @NonNull
  public final RelativeLayout pageSettinglayout;

  @NonNull
  public final ImageButton refreshWeb;

  @NonNull
  public final ImageButton settings;

  @NonNull
  public final TextView statusPageSetting;

  @NonNull
  public final LinearLayout urlBarLayout;

  @NonNull
  public final ProgressBar urlProgress;

  @NonNull
  public final RelativeLayout videoLayout;

  @NonNull
  public final VideoEnabledWebView webViewVideo;

  /**
   * Private, so each instance comes from bind, with all nineteen arguments either checked for null
   * or cast from the root.
   */
  private WebviewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button allowOncePageSetting, @NonNull Button allowPageSetting,
      @NonNull ImageButton back, @NonNull Button blockPageSetting, @NonNull ImageButton bookmark,
      @NonNull Button closePageSetting, @NonNull EditText editTextText,
      @NonNull ImageButton forward, @NonNull RelativeLayout fullView,
      @NonNull LinearLayout nonVideoLayout, @NonNull RelativeLayout pageSettinglayout,
      @NonNull ImageButton refreshWeb, @NonNull ImageButton settings,
      @NonNull TextView statusPageSetting, @NonNull LinearLayout urlBarLayout,
      @NonNull ProgressBar urlProgress, @NonNull RelativeLayout videoLayout,
      @NonNull VideoEnabledWebView webViewVideo) {
    this.rootView = rootView;
    this.allowOncePageSetting = allowOncePageSetting;
    this.allowPageSetting = allowPageSetting;
    this.back = back;
    this.blockPageSetting = blockPageSetting;
    this.bookmark = bookmark;
    this.closePageSetting = closePageSetting;
    this.editTextText = editTextText;
    this.forward = forward;
    this.fullView = fullView;
    this.nonVideoLayout = nonVideoLayout;
    this.pageSettinglayout = pageSettinglayout;
    this.refreshWeb = refreshWeb;
    this.settings = settings;
    this.statusPageSetting = statusPageSetting;
    this.urlBarLayout = urlBarLayout;
    this.urlProgress = urlProgress;
    this.videoLayout = videoLayout;
    this.webViewVideo = webViewVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only. The view is attached next only when
    // attachToParent is true, which needs a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.webview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it still holds the id that failed. For example,
    // if back is absent, the block exits with id equal to R.id.back and the message names that
    // view.
    int id;
    // Every failed lookup breaks to the exception code after this labelled block; the return
    // inside is reached only when all seventeen lookups succeed. Checks run in the order written,
    // so when several views are absent, only the first is reported, starting from
    // allowOncePageSetting.
    missingId: {
      id = R.id.allowOncePageSetting;
      // findChildViewById is generic, so its result is cast to Button on assignment. A view with
      // this id but another class throws ClassCastException.
      Button allowOncePageSetting = ViewBindings.findChildViewById(rootView, id);
      if (allowOncePageSetting == null) {
        break missingId;
      }

      id = R.id.allowPageSetting;
      Button allowPageSetting = ViewBindings.findChildViewById(rootView, id);
      if (allowPageSetting == null) {
        break missingId;
      }

      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.blockPageSetting;
      Button blockPageSetting = ViewBindings.findChildViewById(rootView, id);
      if (blockPageSetting == null) {
        break missingId;
      }

      id = R.id.bookmark;
      ImageButton bookmark = ViewBindings.findChildViewById(rootView, id);
      if (bookmark == null) {
        break missingId;
      }

      id = R.id.closePageSetting;
      Button closePageSetting = ViewBindings.findChildViewById(rootView, id);
      if (closePageSetting == null) {
        break missingId;
      }

      id = R.id.editTextText;
      EditText editTextText = ViewBindings.findChildViewById(rootView, id);
      if (editTextText == null) {
        break missingId;
      }

      id = R.id.forward;
      ImageButton forward = ViewBindings.findChildViewById(rootView, id);
      if (forward == null) {
        break missingId;
      }

      // The root view itself is the fullView layout
      RelativeLayout fullView = (RelativeLayout) rootView;

      // No lookup is made for fullView, so id changes again only here; a missing nonVideoLayout is
      // reported under its own id.
      id = R.id.nonVideoLayout;
      LinearLayout nonVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (nonVideoLayout == null) {
        break missingId;
      }

      id = R.id.pageSettinglayout;
      RelativeLayout pageSettinglayout = ViewBindings.findChildViewById(rootView, id);
      if (pageSettinglayout == null) {
        break missingId;
      }

      id = R.id.refreshWeb;
      ImageButton refreshWeb = ViewBindings.findChildViewById(rootView, id);
      if (refreshWeb == null) {
        break missingId;
      }

      // The same R.id.settings is bound as a FrameLayout in the settings_activity binding; here,
      // the child found under this root must be an ImageButton.
      id = R.id.settings;
      ImageButton settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.statusPageSetting;
      TextView statusPageSetting = ViewBindings.findChildViewById(rootView, id);
      if (statusPageSetting == null) {
        break missingId;
      }

      id = R.id.urlBarLayout;
      LinearLayout urlBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (urlBarLayout == null) {
        break missingId;
      }

      // The id is url_progress while the field is urlProgress; the lookup uses the id as written.
      id = R.id.url_progress;
      ProgressBar urlProgress = ViewBindings.findChildViewById(rootView, id);
      if (urlProgress == null) {
        break missingId;
      }

      id = R.id.videoLayout;
      RelativeLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.webViewVideo;
      // The VideoEnabledWebView type comes from the assignment, so the view under this id must be
      // of that class or the cast fails.
      VideoEnabledWebView webViewVideo = ViewBindings.findChildViewById(rootView, id);
      if (webViewVideo == null) {
        break missingId;
      }

      // rootView is passed twice, as the private root and as fullView, so getRoot() and fullView
      // are the same object.
      return new WebviewLayoutBinding((RelativeLayout) rootView, allowOncePageSetting,
          allowPageSetting, back, blockPageSetting, bookmark, closePageSetting, editTextText,
          forward, fullView, nonVideoLayout, pageSettinglayout, refreshWeb, settings,
          statusPageSetting, urlBarLayout, urlProgress, videoLayout, webViewVideo);
    }
    // Converts the id to its full name, e.g. "com.renvavik.v22:id/back", for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
