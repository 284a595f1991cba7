/*
 * Binds the fragment_head layout: its CoordinatorLayout root plus a bottom bar, two floating
 * action buttons and a RecyclerView. Both inflate overloads end in bind, which looks each view up
 * under the root and stores it in a final field, so a binding exists only when every view was
 * found. A missing view stops construction with a NullPointerException naming its resource.
 */
package com.dalbetro.fourguest2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalbetro.fourguest2.R;

public final class FragmentHeadBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomAppBar headBottomDeleteBar;

  @NonNull
  public final FloatingActionButton headFloatingActionButton;

  @NonNull
  public final FloatingActionButton headFloatingActionDeleteButton;

  @NonNull
  public final RecyclerView headRecyclerView;

  private FragmentHeadBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomAppBar headBottomDeleteBar,
      @NonNull FloatingActionButton headFloatingActionButton,
      @NonNull FloatingActionButton headFloatingActionDeleteButton,
      @NonNull RecyclerView headRecyclerView) {
    this.rootView = rootView;
    this.headBottomDeleteBar = headBottomDeleteBar;
    this.headFloatingActionButton = headFloatingActionButton;
    this.headFloatingActionDeleteButton = headFloatingActionDeleteButton;
    this.headRecyclerView = headRecyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params; the view is attached below, so the inflated root,
    // not the parent, reaches bind.
    View root = inflater.inflate(R.layout.fragment_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHeadBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its resource id in id, so breaking out leaves id at the first view
    // not found, checked in field order; e.g. if head_floating_action_button is absent, the later
    // two are never searched.
    missingId: {
      id = R.id.head_bottom_delete_bar;
      BottomAppBar headBottomDeleteBar = ViewBindings.findChildViewById(rootView, id);
      if (headBottomDeleteBar == null) {
        break missingId;
      }

      id = R.id.head_floating_action_button;
      FloatingActionButton headFloatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (headFloatingActionButton == null) {
        break missingId;
      }

      id = R.id.head_floating_action_delete_button;
      FloatingActionButton headFloatingActionDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (headFloatingActionDeleteButton == null) {
        break missingId;
      }

      id = R.id.head_recycler_view;
      RecyclerView headRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (headRecyclerView == null) {
        break missingId;
      }

      // The root cast assumes a CoordinatorLayout root; any other type throws ClassCastException
      // after all four lookups succeed.
      return new FragmentHeadBinding((CoordinatorLayout) rootView, headBottomDeleteBar,
          headFloatingActionButton, headFloatingActionDeleteButton, headRecyclerView);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message ends
    // like id/head_recycler_view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
