/*
 * Gives typed access to the service screen's CoordinatorLayout root and five required children:
 * the app bar, the recycler, the tabs, the toolbar and the pager. The private constructor is
 * reached only from bind, where both inflate overloads end. bind looks each child up by id in a
 * fixed order, stops at the first one missing and throws with its resource name. The root is cast
 * only once all five are found.
 */
package com.dalbetro.fourguest2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.dalbetro.fourguest2.R;

/**
 * Binding for R.layout.activity_service, laid out like the proposal detail screen: an app bar with
 * the image pager, its tabs and the toolbar, over the sections list.
 */
public final class ActivityServiceBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout serviceAppbarLayout;

  @NonNull
  public final RecyclerView serviceRecycler;

  @NonNull
  public final TabLayout serviceTabLayout;

  @NonNull
  public final Toolbar serviceToolbar;

  @NonNull
  public final ViewPager serviceViewpager;

  private ActivityServiceBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout serviceAppbarLayout, @NonNull RecyclerView serviceRecycler,
      @NonNull TabLayout serviceTabLayout, @NonNull Toolbar serviceToolbar,
      @NonNull ViewPager serviceViewpager) {
    this.rootView = rootView;
    this.serviceAppbarLayout = serviceAppbarLayout;
    this.serviceRecycler = serviceRecycler;
    this.serviceTabLayout = serviceTabLayout;
    this.serviceToolbar = serviceToolbar;
    this.serviceViewpager = serviceViewpager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached and no layout params come from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout's root, which bind
    // requires; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_service, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServiceBinding bind(@NonNull View rootView) {
    // Still holds the failed lookup's id once the block is left by a break.
    int id;
    missingId: {
      // The app bar is checked first, so if it and later views are missing, only its id appears in
      // the message.
      id = R.id.service_appbar_layout;
      AppBarLayout serviceAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (serviceAppbarLayout == null) {
        break missingId;
      }

      id = R.id.service_recycler;
      RecyclerView serviceRecycler = ViewBindings.findChildViewById(rootView, id);
      if (serviceRecycler == null) {
        break missingId;
      }

      id = R.id.service_tab_layout;
      TabLayout serviceTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (serviceTabLayout == null) {
        break missingId;
      }

      id = R.id.service_toolbar;
      Toolbar serviceToolbar = ViewBindings.findChildViewById(rootView, id);
      if (serviceToolbar == null) {
        break missingId;
      }

      id = R.id.service_viewpager;
      ViewPager serviceViewpager = ViewBindings.findChildViewById(rootView, id);
      if (serviceViewpager == null) {
        break missingId;
      }

      // All five views are non-null here; a root that is not a CoordinatorLayout fails this cast
      // with ClassCastException.
      return new ActivityServiceBinding((CoordinatorLayout) rootView, serviceAppbarLayout,
          serviceRecycler, serviceTabLayout, serviceToolbar, serviceViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
