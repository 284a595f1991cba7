/*
 * Binds item_agency, a ConstraintLayout row with a logo image, a favorite image and a title text.
 * inflate hands the detached root to bind, which finds the three children and constructs the
 * binding only when all exist; otherwise it throws a NullPointerException naming the first absent
 * one.
 */
package com.dalbetro.fourguest2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbetro.fourguest2.R;

public final class ItemAgencyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView agencyFavoriteImg;

  @NonNull
  public final ImageView agencyLogoImg;

  @NonNull
  public final TextView agencyTitleTxt;

  private ItemAgencyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView agencyFavoriteImg, @NonNull ImageView agencyLogoImg,
      @NonNull TextView agencyTitleTxt) {
    this.rootView = rootView;
    this.agencyFavoriteImg = agencyFavoriteImg;
    this.agencyLogoImg = agencyLogoImg;
    this.agencyTitleTxt = agencyTitleTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAgencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAgencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the row parent-based layout params while returning
    // the row itself; attaching happens below only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_agency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAgencyBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is favorite image, logo image, title; e.g. a row missing only agency_title_txt
    // leaves id at that entry when the block breaks.
    missingId: {
      id = R.id.agency_favorite_img;
      ImageView agencyFavoriteImg = ViewBindings.findChildViewById(rootView, id);
      if (agencyFavoriteImg == null) {
        break missingId;
      }

      id = R.id.agency_logo_img;
      ImageView agencyLogoImg = ViewBindings.findChildViewById(rootView, id);
      if (agencyLogoImg == null) {
        break missingId;
      }

      id = R.id.agency_title_txt;
      TextView agencyTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (agencyTitleTxt == null) {
        break missingId;
      }

      // The ConstraintLayout cast requires that root type; any other throws ClassCastException.
      return new ItemAgencyBinding((ConstraintLayout) rootView, agencyFavoriteImg, agencyLogoImg,
          agencyTitleTxt);
    }
    // The message shows the resource name of the id, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
