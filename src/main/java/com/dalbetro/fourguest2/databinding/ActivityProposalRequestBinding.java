/*
 * Inflates the activity_proposal_request layout and binds fourteen descendant views, each found by
 * id, together with the CoordinatorLayout root into an immutable holder. The inflate overloads
 * create the view tree and pass its root to bind, and bind can also be called on an existing tree.
 * Lookups run in a fixed order, and the first one that returns null ends binding with a
 * NullPointerException that carries that id's resource name, so every field of a returned instance
 * is non-null. The root's type is checked only by the cast at construction, after all lookups.
 */
package com.dalbetro.fourguest2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalbetro.fourguest2.R;

public final class ActivityProposalRequestBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; unlike the public fields, it is the view handed to bind, not the
   * result of an id lookup.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field below is final, is set once by the constructor, and comes from a lookup in
   * bind that throws if the view is absent.
   */
  @NonNull
  public final Guideline guideline10;

  @NonNull
  public final TextView proposalRequestAgencyTxt;

  @NonNull
  public final TextView proposalRequestCostTxt;

  /**
   * The TextInputEditText and TextInputLayout fields each have their own id and their own lookup,
   * so both the inner field and its wrapper must exist in the layout.
   */
  @NonNull
  public final TextInputEditText proposalRequestEmailTxtEdit;

  @NonNull
  public final TextInputLayout proposalRequestEmailTxtInputL;

  @NonNull
  public final ImageView proposalRequestImage;

  @NonNull
  public final TextInputEditText proposalRequestNoteTxtEdit;

  @NonNull
  public final TextInputLayout proposalRequestNoteTxtInputL;

  @NonNull
  public final TextView proposalRequestPeriodTxt;

  @NonNull
  public final FloatingActionButton proposalRequestSendFab;

  @NonNull
  public final TextInputEditText proposalRequestTelephoneTxtEdit;

  @NonNull
  public final TextInputLayout proposalRequestTelephoneTxtInputL;

  @NonNull
  public final TextView proposalRequestTitleTxt;

  @NonNull
  public final ScrollView scrollView2;

  /**
   * Called only from bind. Arguments are matched by position, so swapping two arguments of the
   * same type, such as two of the three TextInputEditText ones, would compile but bind the wrong
   * views.
   */
  private ActivityProposalRequestBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Guideline guideline10, @NonNull TextView proposalRequestAgencyTxt,
      @NonNull TextView proposalRequestCostTxt,
      @NonNull TextInputEditText proposalRequestEmailTxtEdit,
      @NonNull TextInputLayout proposalRequestEmailTxtInputL,
      @NonNull ImageView proposalRequestImage,
      @NonNull TextInputEditText proposalRequestNoteTxtEdit,
      @NonNull TextInputLayout proposalRequestNoteTxtInputL,
      @NonNull TextView proposalRequestPeriodTxt,
      @NonNull FloatingActionButton proposalRequestSendFab,
      @NonNull TextInputEditText proposalRequestTelephoneTxtEdit,
      @NonNull TextInputLayout proposalRequestTelephoneTxtInputL,
      @NonNull TextView proposalRequestTitleTxt, @NonNull ScrollView scrollView2) {
    this.rootView = rootView;
    this.guideline10 = guideline10;
    this.proposalRequestAgencyTxt = proposalRequestAgencyTxt;
    this.proposalRequestCostTxt = proposalRequestCostTxt;
    this.proposalRequestEmailTxtEdit = proposalRequestEmailTxtEdit;
    this.proposalRequestEmailTxtInputL = proposalRequestEmailTxtInputL;
    this.proposalRequestImage = proposalRequestImage;
    this.proposalRequestNoteTxtEdit = proposalRequestNoteTxtEdit;
    this.proposalRequestNoteTxtInputL = proposalRequestNoteTxtInputL;
    this.proposalRequestPeriodTxt = proposalRequestPeriodTxt;
    this.proposalRequestSendFab = proposalRequestSendFab;
    this.proposalRequestTelephoneTxtEdit = proposalRequestTelephoneTxtEdit;
    this.proposalRequestTelephoneTxtInputL = proposalRequestTelephoneTxtInputL;
    this.proposalRequestTitleTxt = proposalRequestTitleTxt;
    this.scrollView2 = scrollView2;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: no parent and no attachment.
   */
  @NonNull
  public static ActivityProposalRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProposalRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout's own root; attaching
    // afterwards with addView builds the same tree while keeping that root as bind's input.
    View root = inflater.inflate(R.layout.activity_proposal_request, parent, false);
    // attachToParent set to true with a null parent ends in a NullPointerException from addView,
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the subtrees under the root's children, so a view nested inside
   * scrollView2 is still found; the root itself is never matched.
   */
  @NonNull
  public static ActivityProposalRequestBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This sequence sets the reporting priority: with both guideline10 and scrollView2 missing,
      // only guideline10 is named.
      id = R.id.guideline10;
      Guideline guideline10 = ViewBindings.findChildViewById(rootView, id);
      if (guideline10 == null) {
        break missingId;
      }

      id = R.id.proposal_request_agency_txt;
      TextView proposalRequestAgencyTxt = ViewBindings.findChildViewById(rootView, id);
      if (proposalRequestAgencyTxt == null) {
        break missingId;
      }

      id = R.id.proposal_request_cost_txt;
      TextView proposalRequestCostTxt = ViewBindings.findChildViewById(rootView, id);
      if (proposalRequestCostTxt == null) {
        break missingId;
      }

      id = R.id.proposal_request_email_txtEdit;
      TextInputEditText proposalRequestEmailTxtEdit = ViewBindings.findChildViewById(rootView, id);
      if (proposalRequestEmailTxtEdit == null) {
        break missingId;
      }

      id = R.id.proposal_request_email_txtInputL;
      TextInputLayout proposalRequestEmailTxtInputL = ViewBindings.findChildViewById(rootView, id);
      if (proposalRequestEmailTxtInputL == null) {
        break missingId;
      }

      id = R.id.proposal_request_image;
      ImageView proposalRequestImage = ViewBindings.findChildViewById(rootView, id);
      if (proposalRequestImage == null) {
        break missingId;
      }

      id = R.id.proposal_request_note_txtEdit;
      TextInputEditText proposalRequestNoteTxtEdit = ViewBindings.findChildViewById(rootView, id);
      if (proposalRequestNoteTxtEdit == null) {
        break missingId;
      }

      id = R.id.proposal_request_note_txtInputL;
      TextInputLayout proposalRequestNoteTxtInputL = ViewBindings.findChildViewById(rootView, id);
      if (proposalRequestNoteTxtInputL == null) {
        break missingId;
      }

      id = R.id.proposal_request_period_txt;
      TextView proposalRequestPeriodTxt = ViewBindings.findChildViewById(rootView, id);
      if (proposalRequestPeriodTxt == null) {
        break missingId;
      }

      // The generic lookup is cast to the declared type on assignment, so if a view with this id
      // has another class, a ClassCastException is thrown instead of leaving through the break.
      id = R.id.proposal_request_send_fab;
      FloatingActionButton proposalRequestSendFab = ViewBindings.findChildViewById(rootView, id);
      if (proposalRequestSendFab == null) {
        break missingId;
      }

      id = R.id.proposal_request_telephone_txtEdit;
      TextInputEditText proposalRequestTelephoneTxtEdit = ViewBindings.findChildViewById(rootView, id);
      if (proposalRequestTelephoneTxtEdit == null) {
        break missingId;
      }

      id = R.id.proposal_request_telephone_txtInputL;
      TextInputLayout proposalRequestTelephoneTxtInputL = ViewBindings.findChildViewById(rootView, id);
      if (proposalRequestTelephoneTxtInputL == null) {
        break missingId;
      }

      id = R.id.proposal_request_title_txt;
      TextView proposalRequestTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (proposalRequestTitleTxt == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      // The root is cast only here, after all fourteen lookups succeed, so a root that is not a
      // CoordinatorLayout is detected last, as a ClassCastException.
      return new ActivityProposalRequestBinding((CoordinatorLayout) rootView, guideline10,
          proposalRequestAgencyTxt, proposalRequestCostTxt, proposalRequestEmailTxtEdit,
          proposalRequestEmailTxtInputL, proposalRequestImage, proposalRequestNoteTxtEdit,
          proposalRequestNoteTxtInputL, proposalRequestPeriodTxt, proposalRequestSendFab,
          proposalRequestTelephoneTxtEdit, proposalRequestTelephoneTxtInputL,
          proposalRequestTitleTxt, scrollView2);
    }
    // For example, a layout lacking proposal_request_title_txt passes twelve lookups and fails on
    // the thirteenth, with id still set to R.id.proposal_request_title_txt, so the message ends
    // with the package:id/proposal_request_title_txt resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned: callers get either every view or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
