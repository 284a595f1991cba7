/*
 * Gives typed access to the item_proposal layout: two guidelines, the agency image and text, the
 * banner image, and the cost, description and title texts, all under a CardView root. inflate
 * builds the tree and passes it to bind. bind resolves each child by id in declaration order and
 * constructs the holder only after all eight are found.
 */
package com.dalbetro.fourguest2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbetro.fourguest2.R;

public final class ItemProposalBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Guidelines only position other views, yet both must exist in the layout, or bind fails before
   * reaching the image and text views.
   */
  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final Guideline guideline9;

  @NonNull
  public final ImageView proposalAgencyImg;

  @NonNull
  public final TextView proposalAgencyTxt;

  @NonNull
  public final ImageView proposalBannnerImg;

  @NonNull
  public final TextView proposalCost;

  @NonNull
  public final TextView proposalDesc;

  @NonNull
  public final TextView proposalTitleTxt;

  /**
   * The only caller is bind, after every lookup has returned non-null, so no field here is ever
   * null.
   */
  private ItemProposalBinding(@NonNull CardView rootView, @NonNull Guideline guideline8,
      @NonNull Guideline guideline9, @NonNull ImageView proposalAgencyImg,
      @NonNull TextView proposalAgencyTxt, @NonNull ImageView proposalBannnerImg,
      @NonNull TextView proposalCost, @NonNull TextView proposalDesc,
      @NonNull TextView proposalTitleTxt) {
    this.rootView = rootView;
    this.guideline8 = guideline8;
    this.guideline9 = guideline9;
    this.proposalAgencyImg = proposalAgencyImg;
    this.proposalAgencyTxt = proposalAgencyTxt;
    this.proposalBannnerImg = proposalBannnerImg;
    this.proposalCost = proposalCost;
    this.proposalDesc = proposalDesc;
    this.proposalTitleTxt = proposalTitleTxt;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProposalBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument overload inflates without a parent, so the root's layout_ attributes are
    // not applied until a container lays it out.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProposalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false means inflate returns the CardView root; attaching happens
    // separately, and only when attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.item_proposal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProposalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of the block with id still naming it. Example: if
    // proposal_cost is missing, proposal_desc and proposal_title_txt are never searched, and the
    // exception names proposal_cost.
    missingId: {
      id = R.id.guideline8;
      Guideline guideline8 = ViewBindings.findChildViewById(rootView, id);
      if (guideline8 == null) {
        break missingId;
      }

      id = R.id.guideline9;
      Guideline guideline9 = ViewBindings.findChildViewById(rootView, id);
      if (guideline9 == null) {
        break missingId;
      }

      id = R.id.proposal_agency_img;
      ImageView proposalAgencyImg = ViewBindings.findChildViewById(rootView, id);
      if (proposalAgencyImg == null) {
        break missingId;
      }

      id = R.id.proposal_agency_txt;
      TextView proposalAgencyTxt = ViewBindings.findChildViewById(rootView, id);
      if (proposalAgencyTxt == null) {
        break missingId;
      }

      id = R.id.proposal_bannner_img;
      ImageView proposalBannnerImg = ViewBindings.findChildViewById(rootView, id);
      if (proposalBannnerImg == null) {
        break missingId;
      }

      id = R.id.proposal_cost;
      TextView proposalCost = ViewBindings.findChildViewById(rootView, id);
      if (proposalCost == null) {
        break missingId;
      }

      id = R.id.proposal_desc;
      TextView proposalDesc = ViewBindings.findChildViewById(rootView, id);
      if (proposalDesc == null) {
        break missingId;
      }

      id = R.id.proposal_title_txt;
      TextView proposalTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (proposalTitleTxt == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView; any other root type throws
      // ClassCastException here.
      return new ItemProposalBinding((CardView) rootView, guideline8, guideline9, proposalAgencyImg,
          proposalAgencyTxt, proposalBannnerImg, proposalCost, proposalDesc, proposalTitleTxt);
    }
    // The failing id's full resource name is appended so the exception shows which view is missing
    // from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
