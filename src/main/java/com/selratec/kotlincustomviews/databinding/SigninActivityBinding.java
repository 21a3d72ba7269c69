/*
 * Binds the views of the signin_activity layout, whose top view is a CoordinatorLayout holding a
 * tab layout, a view pager and a toolbar. The single-argument inflate delegates to the
 * three-argument form, which inflates the layout and calls bind. bind finds each view by id, stops
 * at the first one that is missing, and otherwise returns an instance whose fields are all
 * non-null.
 */
package com.selratec.kotlincustomviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selratec.kotlincustomviews.R;

public final class SigninActivityBinding {
  /**
   * Top view returned by getRoot, taken from the view passed to bind and cast to CoordinatorLayout
   * there.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout myCoordinatorLayout;

  @NonNull
  public final RelativeLayout signInActivity;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager tabPager;

  @NonNull
  public final Toolbar toolbar;

  private SigninActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout myCoordinatorLayout, @NonNull RelativeLayout signInActivity,
      @NonNull TabLayout tabLayout, @NonNull ViewPager tabPager, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.myCoordinatorLayout = myCoordinatorLayout;
    this.signInActivity = signInActivity;
    this.tabLayout = tabLayout;
    this.tabPager = tabPager;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SigninActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached, which
    // suits a root handed straight to an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SigninActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching happens below only when requested, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.signin_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SigninActivityBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if it is missing.
    String missingId;
    // Each name is stored before its lookup, so breaking out reports the first view not found; if
    // tabPager is missing, the earlier three checks pass and missingId stays "tabPager".
    missingId: {
      missingId = "myCoordinatorLayout";
      CoordinatorLayout myCoordinatorLayout = rootView.findViewById(R.id.myCoordinatorLayout);
      if (myCoordinatorLayout == null) {
        break missingId;
      }

      missingId = "signInActivity";
      RelativeLayout signInActivity = rootView.findViewById(R.id.signInActivity);
      if (signInActivity == null) {
        break missingId;
      }

      missingId = "tabLayout";
      TabLayout tabLayout = rootView.findViewById(R.id.tabLayout);
      if (tabLayout == null) {
        break missingId;
      }

      missingId = "tabPager";
      ViewPager tabPager = rootView.findViewById(R.id.tabPager);
      if (tabPager == null) {
        break missingId;
      }

      missingId = "toolbar";
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The cast relies on the layout's top view being a CoordinatorLayout; another root type
      // throws a ClassCastException.
      return new SigninActivityBinding((CoordinatorLayout) rootView, myCoordinatorLayout,
          signInActivity, tabLayout, tabPager, toolbar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
