/*
 * Binds info_window, a LinearLayout holding an image and a text view. bind treats the root itself
 * as dialogFeedbackLyt, so getRoot() and that field return the same object, then finds the image
 * and text and throws a NullPointerException naming whichever is missing first.
 */
package com.dalbetro.fourguest2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbetro.fourguest2.R;

public final class InfoWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogFeedbackLyt;

  @NonNull
  public final ImageView infoImg;

  @NonNull
  public final TextView infoTxt;

  private InfoWindowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dialogFeedbackLyt,
      @NonNull ImageView infoImg, @NonNull TextView infoTxt) {
    this.rootView = rootView;
    this.dialogFeedbackLyt = dialogFeedbackLyt;
    this.infoImg = infoImg;
    this.infoTxt = infoTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the LinearLayout root, not parent, is what bind casts and exposes.
    View root = inflater.inflate(R.layout.info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoWindowBinding bind(@NonNull View rootView) {
    // The root layout itself is the dialogFeedbackLyt view
    LinearLayout dialogFeedbackLyt = (LinearLayout) rootView;

    // The cast above runs before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException before a missing-view check can report.
    int id;
    missingId: {
      id = R.id.info_img;
      // findChildViewById searches only beneath the root, so the root is taken from the argument
      // rather than looked up by id like the other views.
      ImageView infoImg = ViewBindings.findChildViewById(rootView, id);
      if (infoImg == null) {
        break missingId;
      }

      id = R.id.info_txt;
      TextView infoTxt = ViewBindings.findChildViewById(rootView, id);
      if (infoTxt == null) {
        break missingId;
      }

      return new InfoWindowBinding((LinearLayout) rootView, dialogFeedbackLyt, infoImg, infoTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
