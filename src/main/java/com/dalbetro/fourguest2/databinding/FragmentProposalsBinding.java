/*
 * Binds fragment_proposals: a CoordinatorLayout with a search toolbar, app bar, recycler, switch
 * and an included empty view. bind resolves each child in order; the empty view is wrapped in its
 * own ItemEmptyViewBinding, so callers reach its contents through that nested binding rather than
 * a plain View. Any missing child aborts with a NullPointerException naming it.
 */
package com.dalbetro.fourguest2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.dalbetro.fourguest2.R;

public final class FragmentProposalsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar proposalSearchToolbar;

  @NonNull
  public final AppBarLayout proposalsAppbarLayout;

  /**
   * Nested binding for the included empty view, created from the view found under
   * proposals_empty_view.
   */
  @NonNull
  public final ItemEmptyViewBinding proposalsEmptyView;

  @NonNull
  public final RecyclerView proposalsRecycler;

  @NonNull
  public final SwitchCompat proposalsSwitch;

  private FragmentProposalsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar proposalSearchToolbar, @NonNull AppBarLayout proposalsAppbarLayout,
      @NonNull ItemEmptyViewBinding proposalsEmptyView, @NonNull RecyclerView proposalsRecycler,
      @NonNull SwitchCompat proposalsSwitch) {
    this.rootView = rootView;
    this.proposalSearchToolbar = proposalSearchToolbar;
    this.proposalsAppbarLayout = proposalsAppbarLayout;
    this.proposalsEmptyView = proposalsEmptyView;
    this.proposalsRecycler = proposalsRecycler;
    this.proposalsSwitch = proposalsSwitch;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProposalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProposalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; the root is attached afterwards when requested, keeping
    // the inflated root as bind's argument.
    View root = inflater.inflate(R.layout.fragment_proposals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProposalsBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is toolbar, app bar, empty view, recycler, switch; id is reset before each, so
    // a break reports the first absent one, e.g. proposals_recycler when the first three were
    // found.
    missingId: {
      id = R.id.proposal_search_toolbar;
      Toolbar proposalSearchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (proposalSearchToolbar == null) {
        break missingId;
      }

      id = R.id.proposals_appbar_layout;
      AppBarLayout proposalsAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (proposalsAppbarLayout == null) {
        break missingId;
      }

      id = R.id.proposals_empty_view;
      View proposalsEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (proposalsEmptyView == null) {
        break missingId;
      }
      // The nested bind runs before the recycler and switch are checked, and anything it throws is
      // not caught here, so a fault inside the included layout surfaces ahead of missing later
      // views.
      ItemEmptyViewBinding binding_proposalsEmptyView = ItemEmptyViewBinding.bind(proposalsEmptyView);

      id = R.id.proposals_recycler;
      RecyclerView proposalsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (proposalsRecycler == null) {
        break missingId;
      }

      id = R.id.proposals_switch;
      SwitchCompat proposalsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (proposalsSwitch == null) {
        break missingId;
      }

      // All five views are non-null here; the CoordinatorLayout cast fails with ClassCastException
      // for any other root type.
      return new FragmentProposalsBinding((CoordinatorLayout) rootView, proposalSearchToolbar,
          proposalsAppbarLayout, binding_proposalsEmptyView, proposalsRecycler, proposalsSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
