/*
 * Collects the six views of the item_proposal_link layout into an immutable holder under a
 * ConstraintLayout root: three LinearLayout rows (email, phone, web) and three
 * FloatingActionButtons (mail, phone, web). inflate creates the view tree and passes it to bind.
 * bind checks all three rows before any button and builds the holder only once all six are
 * present. Callers can also call bind on an existing root.
 */
package com.dalbetro.fourguest2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalbetro.fourguest2.R;

public final class ItemProposalLinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each row container is held separately from its FloatingActionButton, so the two can be hidden
   * or given listeners independently.
   */
  @NonNull
  public final LinearLayout linkLinearEmail;

  @NonNull
  public final LinearLayout linkLinearPhone;

  @NonNull
  public final LinearLayout linkLinearWeb;

  @NonNull
  public final FloatingActionButton linkMailFab;

  @NonNull
  public final FloatingActionButton linkPhoneFab;

  @NonNull
  public final FloatingActionButton linkWebFab;

  /**
   * Only bind constructs this, and only after all six lookups succeed, so every field is non-null.
   */
  private ItemProposalLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linkLinearEmail, @NonNull LinearLayout linkLinearPhone,
      @NonNull LinearLayout linkLinearWeb, @NonNull FloatingActionButton linkMailFab,
      @NonNull FloatingActionButton linkPhoneFab, @NonNull FloatingActionButton linkWebFab) {
    this.rootView = rootView;
    this.linkLinearEmail = linkLinearEmail;
    this.linkLinearPhone = linkLinearPhone;
    this.linkLinearWeb = linkLinearWeb;
    this.linkMailFab = linkMailFab;
    this.linkPhoneFab = linkPhoneFab;
    this.linkWebFab = linkWebFab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProposalLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller decides where the view goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProposalLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the ConstraintLayout root rather than the parent;
    // with attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_proposal_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProposalLinkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The search goes email, phone and web rows, then mail, phone and web buttons, stopping at the
    // first null. Example: if link_linear_web is missing, none of the three buttons is searched,
    // and the error names link_linear_web.
    missingId: {
      id = R.id.link_linear_email;
      LinearLayout linkLinearEmail = ViewBindings.findChildViewById(rootView, id);
      if (linkLinearEmail == null) {
        break missingId;
      }

      id = R.id.link_linear_phone;
      LinearLayout linkLinearPhone = ViewBindings.findChildViewById(rootView, id);
      if (linkLinearPhone == null) {
        break missingId;
      }

      id = R.id.link_linear_web;
      LinearLayout linkLinearWeb = ViewBindings.findChildViewById(rootView, id);
      if (linkLinearWeb == null) {
        break missingId;
      }

      id = R.id.link_mail_fab;
      FloatingActionButton linkMailFab = ViewBindings.findChildViewById(rootView, id);
      if (linkMailFab == null) {
        break missingId;
      }

      id = R.id.link_phone_fab;
      FloatingActionButton linkPhoneFab = ViewBindings.findChildViewById(rootView, id);
      if (linkPhoneFab == null) {
        break missingId;
      }

      id = R.id.link_web_fab;
      FloatingActionButton linkWebFab = ViewBindings.findChildViewById(rootView, id);
      if (linkWebFab == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException unless the root is a ConstraintLayout.
      return new ItemProposalLinkBinding((ConstraintLayout) rootView, linkLinearEmail,
          linkLinearPhone, linkLinearWeb, linkMailFab, linkPhoneFab, linkWebFab);
    }
    // id holds the last lookup attempted, which is the one that failed, so the message points at
    // the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
