/*
 * Wraps the root FrameLayout of fragment_grid_itineraries, a layout that exposes no child views;
 * callers inflate it through this class or bind an already inflated view, then use getRoot().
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

public final class FragmentGridItinerariesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentGridItinerariesBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGridItinerariesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGridItinerariesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from parent while returning
    // the root itself; attachToParent true then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_grid_itineraries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGridItinerariesBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails here with ClassCastException.
    return new FragmentGridItinerariesBinding((FrameLayout) rootView);
  }
}
