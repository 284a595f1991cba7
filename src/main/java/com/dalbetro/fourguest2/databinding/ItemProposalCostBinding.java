/*
 * Binds the item_proposal_cost layout's cost TextView and RadioButton to public fields under a
 * ConstraintLayout root. inflate produces the view tree and passes it to bind. bind looks up the
 * two children in order and throws if either one is absent.
 */
package com.dalbetro.fourguest2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbetro.fourguest2.R;

public final class ItemProposalCostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView costCostTxt;

  @NonNull
  public final RadioButton costRadio;

  /**
   * Reached only from bind, so both child views and the root are always non-null in an instance.
   */
  private ItemProposalCostBinding(@NonNull ConstraintLayout rootView, @NonNull TextView costCostTxt,
      @NonNull RadioButton costRadio) {
    this.rootView = rootView;
    this.costCostTxt = costCostTxt;
    this.costRadio = costRadio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProposalCostBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned row carries no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProposalCostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the row root, not the parent, comes back; a caller asking to attach
    // must pass a non-null parent.
    View root = inflater.inflate(R.layout.item_proposal_cost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProposalCostBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The text is looked up before the radio button; if both are missing, the error names
    // cost_cost_txt, because the search stops there.
    missingId: {
      id = R.id.cost_cost_txt;
      TextView costCostTxt = ViewBindings.findChildViewById(rootView, id);
      if (costCostTxt == null) {
        break missingId;
      }

      id = R.id.cost_radio;
      RadioButton costRadio = ViewBindings.findChildViewById(rootView, id);
      if (costRadio == null) {
        break missingId;
      }

      // The root is cast without a check, so a non-ConstraintLayout root throws
      // ClassCastException.
      return new ItemProposalCostBinding((ConstraintLayout) rootView, costCostTxt, costRadio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
