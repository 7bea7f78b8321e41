/*
 * Binds the fragment_subscription layout: a LinearLayout root with three LinearLayout sections and
 * three Buttons. inflate loads the layout and calls bind, which looks up all six children by id.
 * The binding is built only when every child is present; a missing one ends in an exception that
 * carries its resource name.
 */
package com.renvavik.v22.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvavik.v22.R;

/**
 * A class that implements ViewBinding for the fragment_subscription layout
 * */
public final class FragmentSubscriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout monthlySubscription;

  @NonNull
  public final LinearLayout quarterlySubscription;

  @NonNull
  public final Button subsMonthly;

  @NonNull
  public final Button subsQuarterly;

  @NonNull
  public final Button subsYearly;

  @NonNull
  public final LinearLayout yearlySubscription;

  /**
   * Only bind calls this, and only after checking that each child is non-null.
   */
  private FragmentSubscriptionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout monthlySubscription, @NonNull LinearLayout quarterlySubscription,
      @NonNull Button subsMonthly, @NonNull Button subsQuarterly, @NonNull Button subsYearly,
      @NonNull LinearLayout yearlySubscription) {
    this.rootView = rootView;
    this.monthlySubscription = monthlySubscription;
    this.quarterlySubscription = quarterlySubscription;
    this.subsMonthly = subsMonthly;
    this.subsQuarterly = subsQuarterly;
    this.subsYearly = subsYearly;
    this.yearlySubscription = yearlySubscription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false, so the parent only provides layout params and attachToParent
    // adds the view itself. That case needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, once the labelled block is left by a break, it still names
    // the view whose lookup failed.
    int id;
    missingId: {
      // The lookup order is the monthly section, the quarterly section, the three buttons, then
      // the yearly section; the first absent view in that order is the one reported.
      id = R.id.monthly_subscription;
      LinearLayout monthlySubscription = ViewBindings.findChildViewById(rootView, id);
      if (monthlySubscription == null) {
        break missingId;
      }

      id = R.id.quarterly_subscription;
      LinearLayout quarterlySubscription = ViewBindings.findChildViewById(rootView, id);
      if (quarterlySubscription == null) {
        break missingId;
      }

      id = R.id.subsMonthly;
      // A child with this id that is not a Button fails the generic cast on assignment with
      // ClassCastException.
      Button subsMonthly = ViewBindings.findChildViewById(rootView, id);
      if (subsMonthly == null) {
        break missingId;
      }

      id = R.id.subsQuarterly;
      Button subsQuarterly = ViewBindings.findChildViewById(rootView, id);
      if (subsQuarterly == null) {
        break missingId;
      }

      id = R.id.subsYearly;
      Button subsYearly = ViewBindings.findChildViewById(rootView, id);
      if (subsYearly == null) {
        break missingId;
      }

      id = R.id.yearly_subscription;
      LinearLayout yearlySubscription = ViewBindings.findChildViewById(rootView, id);
      if (yearlySubscription == null) {
        break missingId;
      }

      // The cast of rootView throws ClassCastException if the inflated root is not a LinearLayout.
      return new FragmentSubscriptionBinding((LinearLayout) rootView, monthlySubscription,
          quarterlySubscription, subsMonthly, subsQuarterly, subsYearly, yearlySubscription);
    }
    // Gives the full resource name, e.g. "com.renvavik.v22:id/subsYearly", so the exception
    // shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
