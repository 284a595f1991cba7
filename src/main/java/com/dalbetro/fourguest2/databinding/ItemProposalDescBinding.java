/*
 * Binds the two TextViews of the item_proposal_desc layout under a LinearLayout root into an
 * immutable holder. inflate creates the views and passes the root to bind. bind searches for the
 * description text first and the title second, and throws at the first one it cannot find.
 */
package com.dalbetro.fourguest2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbetro.fourguest2.R;

public final class ItemProposalDescBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descDescTxt;

  @NonNull
  public final TextView descTitleTxt;

  /**
   * Fields are assigned once here; since only bind calls this, neither TextView is ever null.
   */
  private ItemProposalDescBinding(@NonNull LinearLayout rootView, @NonNull TextView descDescTxt,
      @NonNull TextView descTitleTxt) {
    this.rootView = rootView;
    this.descDescTxt = descDescTxt;
    this.descTitleTxt = descTitleTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProposalDescBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes have nothing to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProposalDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the LinearLayout root so bind can search it; attaching is done by
    // hand afterwards and requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_proposal_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProposalDescBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The shared label lets either failed lookup jump to the one error path with id still set.
    // Example: a missing desc_desc_txt stops the search before desc_title_txt is looked up.
    missingId: {
      id = R.id.desc_desc_txt;
      TextView descDescTxt = ViewBindings.findChildViewById(rootView, id);
      if (descDescTxt == null) {
        break missingId;
      }

      id = R.id.desc_title_txt;
      TextView descTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (descTitleTxt == null) {
        break missingId;
      }

      // ClassCastException results if the layout's root is not a LinearLayout.
      return new ItemProposalDescBinding((LinearLayout) rootView, descDescTxt, descTitleTxt);
    }
    // getResourceName turns the failing int id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
