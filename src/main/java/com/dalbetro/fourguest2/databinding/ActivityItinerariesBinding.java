/*
 * Binds the activity_itineraries layout, whose only exposed view is its FrameLayout root,
 * published both as getRoot() and as itinerariesContentFrame. bind performs no id lookups, so it
 * cannot fail on a missing child. It fails only on a null root or on a root that is not a
 * FrameLayout.
 */
package com.dalbetro.fourguest2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalbetro.fourguest2.R;

public final class ActivityItinerariesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout itinerariesContentFrame;

  private ActivityItinerariesBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout itinerariesContentFrame) {
    this.rootView = rootView;
    this.itinerariesContentFrame = itinerariesContentFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityItinerariesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityItinerariesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_itineraries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityItinerariesBinding bind(@NonNull View rootView) {
    // With no lookups to fail, this check is the only guard. Casting null would succeed, so
    // without it a null root would be stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout itinerariesContentFrame = (FrameLayout) rootView;

    return new ActivityItinerariesBinding((FrameLayout) rootView, itinerariesContentFrame);
  }
}
