/*
 * Binds the activity_head_pager layout: a BottomNavigationView and a ViewPager looked up below a
 * ConstraintLayout root, plus headCoordinator, which is the root itself. bind checks the two child
 * ids in order and throws a NullPointerException naming the first one absent; otherwise it builds
 * the binding. Both inflate overloads end in bind.
 */
package com.dalbetro.fourguest2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dalbetro.fourguest2.R;

public final class ActivityHeadPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView headBottomNavigation;

  /**
   * Same object as rootView and getRoot(), since the root view carries this id; it is never looked
   * up.
   */
  @NonNull
  public final ConstraintLayout headCoordinator;

  @NonNull
  public final ViewPager headViewPager;

  private ActivityHeadPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView headBottomNavigation,
      @NonNull ConstraintLayout headCoordinator, @NonNull ViewPager headViewPager) {
    this.rootView = rootView;
    this.headBottomNavigation = headBottomNavigation;
    this.headCoordinator = headCoordinator;
    this.headViewPager = headViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeadPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeadPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. Attaching, if asked, is done by addView below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_head_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeadPagerBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the first required view that is missing.
    int id;
    missingId: {
      id = R.id.head_bottom_navigation;
      BottomNavigationView headBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (headBottomNavigation == null) {
        break missingId;
      }

      // No lookup or null check here: the root is taken as headCoordinator directly, because
      // findChildViewById searches only below the root. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      ConstraintLayout headCoordinator = (ConstraintLayout) rootView;

      id = R.id.head_view_pager;
      ViewPager headViewPager = ViewBindings.findChildViewById(rootView, id);
      if (headViewPager == null) {
        break missingId;
      }

      return new ActivityHeadPagerBinding((ConstraintLayout) rootView, headBottomNavigation,
          headCoordinator, headViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
