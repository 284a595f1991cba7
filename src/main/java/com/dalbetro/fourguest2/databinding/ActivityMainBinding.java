/*
 * Inflates the activity_main layout and binds four descendant views, found by id, together with
 * the CoordinatorLayout root into an immutable holder. Both inflate overloads end in bind, which
 * throws with the resource name of the first id it cannot find, so a returned binding holds no
 * null references.
 */
package com.dalbetro.fourguest2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dalbetro.fourguest2.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout mainCollapsingToolbar;

  @NonNull
  public final ImageView mainImageToolbar;

  @NonNull
  public final RecyclerView mainRecyclerView;

  @NonNull
  public final Toolbar mainToolbar;

  /**
   * Private: only bind builds an instance, and only after all four lookups have succeeded.
   */
  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CollapsingToolbarLayout mainCollapsingToolbar, @NonNull ImageView mainImageToolbar,
      @NonNull RecyclerView mainRecyclerView, @NonNull Toolbar mainToolbar) {
    this.rootView = rootView;
    this.mainCollapsingToolbar = mainCollapsingToolbar;
    this.mainImageToolbar = mainImageToolbar;
    this.mainRecyclerView = mainRecyclerView;
    this.mainToolbar = mainToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root rather than the parent; attaching, if
    // requested, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A true flag needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast only when the instance is built, after the four lookups, so a root of another
   * type is reported as a ClassCastException only once every view has been found.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of these lookups decides which id is named when more than one view is missing.
      id = R.id.main_collapsing_toolbar;
      CollapsingToolbarLayout mainCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainCollapsingToolbar == null) {
        break missingId;
      }

      id = R.id.main_image_toolbar;
      ImageView mainImageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainImageToolbar == null) {
        break missingId;
      }

      id = R.id.main_recycler_view;
      RecyclerView mainRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mainRecyclerView == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      return new ActivityMainBinding((CoordinatorLayout) rootView, mainCollapsingToolbar,
          mainImageToolbar, mainRecyclerView, mainToolbar);
    }
    // For example, a layout without main_toolbar passes the first three checks and leaves the
    // block with id set to R.id.main_toolbar, so the message ends with its package:id/main_toolbar
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
