/*
 * Gives typed access to the landmark research screen's FrameLayout root and its five required
 * children: two texts, the flexbox container, the progress bar and the image. Both inflate
 * overloads finish in bind, the only caller of the private constructor. bind finds the children by
 * id in a fixed order and throws at the first one missing. Only after all five are found does it
 * cast the root to FrameLayout.
 */
package com.dalbetro.fourguest2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.dalbetro.fourguest2.R;

/**
 * Binding for R.layout.activity_research_landmark: a FrameLayout root with the photo, the landmark
 * title and description, the chip container and the progress bar below it.
 */
public final class ActivityResearchLandmarkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView landmarkDescText;

  @NonNull
  public final FlexboxLayout landmarkFlexboxlayout;

  @NonNull
  public final ProgressBar landmarkProgress;

  @NonNull
  public final ImageView landmarkSendPhotoImage;

  @NonNull
  public final TextView landmarkTitleText;

  private ActivityResearchLandmarkBinding(@NonNull FrameLayout rootView,
      @NonNull TextView landmarkDescText, @NonNull FlexboxLayout landmarkFlexboxlayout,
      @NonNull ProgressBar landmarkProgress, @NonNull ImageView landmarkSendPhotoImage,
      @NonNull TextView landmarkTitleText) {
    this.rootView = rootView;
    this.landmarkDescText = landmarkDescText;
    this.landmarkFlexboxlayout = landmarkFlexboxlayout;
    this.landmarkProgress = landmarkProgress;
    this.landmarkSendPhotoImage = landmarkSendPhotoImage;
    this.landmarkTitleText = landmarkTitleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResearchLandmarkBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: nothing is attached and the root's layout_ attributes get no parent to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResearchLandmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the inflated root, never the parent; a given
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_research_landmark, parent, false);
    // True requires a non-null parent, which then receives the view here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResearchLandmarkBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up, so the message after a break names the missing view.
    int id;
    missingId: {
      // Lookups run in this order, desc text first, so only the earliest missing view is reported.
      id = R.id.landmark_desc_text;
      TextView landmarkDescText = ViewBindings.findChildViewById(rootView, id);
      if (landmarkDescText == null) {
        break missingId;
      }

      id = R.id.landmark_flexboxlayout;
      FlexboxLayout landmarkFlexboxlayout = ViewBindings.findChildViewById(rootView, id);
      if (landmarkFlexboxlayout == null) {
        break missingId;
      }

      id = R.id.landmark_progress;
      ProgressBar landmarkProgress = ViewBindings.findChildViewById(rootView, id);
      if (landmarkProgress == null) {
        break missingId;
      }

      id = R.id.landmark_send_photo_image;
      ImageView landmarkSendPhotoImage = ViewBindings.findChildViewById(rootView, id);
      if (landmarkSendPhotoImage == null) {
        break missingId;
      }

      id = R.id.landmark_title_text;
      TextView landmarkTitleText = ViewBindings.findChildViewById(rootView, id);
      if (landmarkTitleText == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found; a root that is not a FrameLayout
      // throws ClassCastException at this point.
      return new ActivityResearchLandmarkBinding((FrameLayout) rootView, landmarkDescText,
          landmarkFlexboxlayout, landmarkProgress, landmarkSendPhotoImage, landmarkTitleText);
    }
    // getResourceName turns the stored id into its qualified name, for example one ending in
    // id/landmark_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
