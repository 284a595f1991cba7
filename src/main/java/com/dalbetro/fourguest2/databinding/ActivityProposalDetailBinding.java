/*
 * Inflates the activity_proposal_detail layout and binds six descendant views, found by id, plus
 * the CoordinatorLayout root, which is exposed twice, through getRoot and as
 * proposalDetailCoordinator. Callers go through inflate, which ends in bind, or call bind on a
 * tree that was inflated elsewhere. bind stops at the first id it cannot find and throws with that
 * id's resource name, so an instance exists only when all six views are present.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.dalbetro.fourguest2.R;

public final class ActivityProposalDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout proposalDetailAppbarLayout;

  @NonNull
  public final CoordinatorLayout proposalDetailCoordinator;

  @NonNull
  public final RecyclerView proposalDetailRecycler;

  @NonNull
  public final MaterialButton proposalDetailRequestInformation;

  @NonNull
  public final TabLayout proposalDetailTabLayout;

  @NonNull
  public final Toolbar proposalDetailToolbar;

  @NonNull
  public final ViewPager proposalDetailViewpager;

  /**
   * Private; its caller is bind, which passes the same root object for both rootView and
   * proposalDetailCoordinator.
   */
  private ActivityProposalDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout proposalDetailAppbarLayout,
      @NonNull CoordinatorLayout proposalDetailCoordinator,
      @NonNull RecyclerView proposalDetailRecycler,
      @NonNull MaterialButton proposalDetailRequestInformation,
      @NonNull TabLayout proposalDetailTabLayout, @NonNull Toolbar proposalDetailToolbar,
      @NonNull ViewPager proposalDetailViewpager) {
    this.rootView = rootView;
    this.proposalDetailAppbarLayout = proposalDetailAppbarLayout;
    this.proposalDetailCoordinator = proposalDetailCoordinator;
    this.proposalDetailRecycler = proposalDetailRecycler;
    this.proposalDetailRequestInformation = proposalDetailRequestInformation;
    this.proposalDetailTabLayout = proposalDetailTabLayout;
    this.proposalDetailToolbar = proposalDetailToolbar;
    this.proposalDetailViewpager = proposalDetailViewpager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the inflated root is left unattached and has no container layout
   * params.
   */
  @NonNull
  public static ActivityProposalDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProposalDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With true here, the inflater would return the parent and bind would search for these ids
    // under the parent; false keeps the layout's own root as bind's input.
    View root = inflater.inflate(R.layout.activity_proposal_detail, parent, false);
    // attachToParent set to true requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a CoordinatorLayout root; any other type fails with a ClassCastException at the cast
   * just after the app bar lookup.
   */
  @NonNull
  public static ActivityProposalDetailBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Because this lookup runs before the root cast, a missing app bar is reported even when the
      // root has the wrong type.
      id = R.id.proposal_detail_appbar_layout;
      AppBarLayout proposalDetailAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (proposalDetailAppbarLayout == null) {
        break missingId;
      }

      // Taken from the root by cast, since findChildViewById searches only the root's children and
      // their subtrees, never the root itself.
      CoordinatorLayout proposalDetailCoordinator = (CoordinatorLayout) rootView;

      id = R.id.proposal_detail_recycler;
      RecyclerView proposalDetailRecycler = ViewBindings.findChildViewById(rootView, id);
      if (proposalDetailRecycler == null) {
        break missingId;
      }

      id = R.id.proposal_detail_request_information;
      MaterialButton proposalDetailRequestInformation = ViewBindings.findChildViewById(rootView, id);
      if (proposalDetailRequestInformation == null) {
        break missingId;
      }

      id = R.id.proposal_detail_tab_layout;
      TabLayout proposalDetailTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (proposalDetailTabLayout == null) {
        break missingId;
      }

      id = R.id.proposal_detail_toolbar;
      Toolbar proposalDetailToolbar = ViewBindings.findChildViewById(rootView, id);
      if (proposalDetailToolbar == null) {
        break missingId;
      }

      id = R.id.proposal_detail_viewpager;
      ViewPager proposalDetailViewpager = ViewBindings.findChildViewById(rootView, id);
      if (proposalDetailViewpager == null) {
        break missingId;
      }

      // rootView is cast a second time here, so both root fields reference one object.
      return new ActivityProposalDetailBinding((CoordinatorLayout) rootView,
          proposalDetailAppbarLayout, proposalDetailCoordinator, proposalDetailRecycler,
          proposalDetailRequestInformation, proposalDetailTabLayout, proposalDetailToolbar,
          proposalDetailViewpager);
    }
    // Only reachable through a break, so id names a lookup that returned null; for example it is
    // R.id.proposal_detail_viewpager when only the last view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
