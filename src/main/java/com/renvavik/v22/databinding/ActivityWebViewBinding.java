/*
 * Holds typed references to the views of the activity_web_view layout, whose root is a
 * RelativeLayout. Callers either use an inflate overload, which loads the layout and passes the
 * root to bind, or call bind directly on a view that is already inflated. bind looks up each
 * required child by id in a fixed order and builds the instance only if every lookup succeeds.
 * Otherwise it throws, naming the first absent view. The root is exposed twice, through getRoot
 * and through the fullView field.
 */
package com.renvavik.v22.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvavik.v22.R;

/**
 * A class that implements ViewBinding for the activity_web_view layout
 * */
public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout addViewLeftLayout;

  @NonNull
  public final RelativeLayout addViewRightLayout;

  @NonNull
  public final LinearLayout adsLayout;

  @NonNull
  public final RelativeLayout fullView;

  @NonNull
  public final ImageButton home;

  @NonNull
  public final FrameLayout mainBrowseFragment;

  @NonNull
  public final ImageButton newTab;

  @NonNull
  public final ImageButton pointerImage;

  @NonNull
  public final ImageButton settings;

  @NonNull
  public final LinearLayout tabsBarLayout;

  @NonNull
  public final RecyclerView tabsList;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityWebViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout addViewLeftLayout, @NonNull RelativeLayout addViewRightLayout,
      @NonNull LinearLayout adsLayout, @NonNull RelativeLayout fullView,
      @NonNull ImageButton home, @NonNull FrameLayout mainBrowseFragment,
      @NonNull ImageButton newTab, @NonNull ImageButton pointerImage, @NonNull ImageButton settings,
      @NonNull LinearLayout tabsBarLayout, @NonNull RecyclerView tabsList) {
    this.rootView = rootView;
    this.addViewLeftLayout = addViewLeftLayout;
    this.addViewRightLayout = addViewRightLayout;
    this.adsLayout = adsLayout;
    this.fullView = fullView;
    this.home = home;
    this.mainBrowseFragment = mainBrowseFragment;
    this.newTab = newTab;
    this.pointerImage = pointerImage;
    this.settings = settings;
    this.tabsBarLayout = tabsBarLayout;
    this.tabsList = tabsList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent, if given, only supplies layout params. The view is
    // attached next only when attachToParent is true, and that case needs a non-null parent or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the view that
    // was missing.
    int id;
    // Each failed lookup breaks out of this labelled block to the exception code after it; only a
    // complete set of views reaches the return inside. Lookups run in field order, so when several
    // views are absent, the first one in that order is reported.
    missingId: {
      id = R.id.addViewLeftLayout;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view with this id but another class throws ClassCastException.
      RelativeLayout addViewLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (addViewLeftLayout == null) {
        break missingId;
      }

      id = R.id.addViewRightLayout;
      RelativeLayout addViewRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (addViewRightLayout == null) {
        break missingId;
      }

      id = R.id.adsLayout;
      LinearLayout adsLayout = ViewBindings.findChildViewById(rootView, id);
      if (adsLayout == null) {
        break missingId;
      }

      // The root view itself is the fullView layout
      RelativeLayout fullView = (RelativeLayout) rootView;

      // fullView needs no lookup, so id is not changed for it; the next value id takes is
      // R.id.home.
      id = R.id.home;
      ImageButton home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.mainBrowse_fragment;
      FrameLayout mainBrowseFragment = ViewBindings.findChildViewById(rootView, id);
      if (mainBrowseFragment == null) {
        break missingId;
      }

      id = R.id.newTab;
      ImageButton newTab = ViewBindings.findChildViewById(rootView, id);
      if (newTab == null) {
        break missingId;
      }

      id = R.id.pointerImage;
      ImageButton pointerImage = ViewBindings.findChildViewById(rootView, id);
      if (pointerImage == null) {
        break missingId;
      }

      id = R.id.settings;
      ImageButton settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.tabsBarLayout;
      LinearLayout tabsBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabsBarLayout == null) {
        break missingId;
      }

      id = R.id.tabsList;
      RecyclerView tabsList = ViewBindings.findChildViewById(rootView, id);
      if (tabsList == null) {
        break missingId;
      }

      // rootView is cast again for the private root field. A root that is not a RelativeLayout
      // would already have failed at the fullView cast.
      return new ActivityWebViewBinding((RelativeLayout) rootView, addViewLeftLayout,
          addViewRightLayout, adsLayout, fullView, home, mainBrowseFragment, newTab, pointerImage,
          settings, tabsBarLayout, tabsList);
    }
    // Turns the id into its full resource name for the message, e.g.
    // "com.renvavik.v22:id/home".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
