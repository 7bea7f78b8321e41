/*
 * Binds the tabs_list layout: a LinearLayout root with an ImageButton, closeTab, and a TextView,
 * titleTab. inflate loads the layout and delegates to bind, which finds both children by id in
 * that order and throws with the resource name of the first one missing.
 */
package com.renvavik.v22.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvavik.v22.R;

/**
 * A class that implements ViewBinding for the tabs_list layout
 * */
public final class TabsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeTab;

  @NonNull
  public final TextView titleTab;

  private TabsListBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeTab,
      @NonNull TextView titleTab) {
    this.rootView = rootView;
    this.closeTab = closeTab;
    this.titleTab = titleTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.tabs_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsListBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it names the absent view. closeTab is checked
    // before titleTab.
    int id;
    missingId: {
      id = R.id.closeTab;
      ImageButton closeTab = ViewBindings.findChildViewById(rootView, id);
      if (closeTab == null) {
        break missingId;
      }

      id = R.id.titleTab;
      TextView titleTab = ViewBindings.findChildViewById(rootView, id);
      if (titleTab == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the root is not a LinearLayout.
      return new TabsListBinding((LinearLayout) rootView, closeTab, titleTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
