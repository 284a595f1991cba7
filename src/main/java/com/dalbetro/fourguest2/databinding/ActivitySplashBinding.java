/*
 * Wraps the splash screen's ConstraintLayout root and its one required child, the image. bind is
 * reached from both inflate overloads. It casts the given view to get the root, then looks up the
 * image among the root's children and throws with the resource name if it is missing. Otherwise it
 * returns a binding whose root is stored twice.
 */
package com.dalbetro.fourguest2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbetro.fourguest2.R;

/**
 * Binding for R.layout.activity_splash: a ConstraintLayout root that is also
 * constraintLayoutSplash, and the powered-by image below it.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root view itself, the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutSplash;

  @NonNull
  public final ImageView poweredBySplash;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutSplash, @NonNull ImageView poweredBySplash) {
    this.rootView = rootView;
    this.constraintLayoutSplash = constraintLayoutSplash;
    this.poweredBySplash = poweredBySplash;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: nothing is attached and no layout params come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the inflated root itself; a non-null parent is required
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast rather than looked up, since findChildViewById searches only its
      // children. A root that is not a ConstraintLayout throws ClassCastException here, before any
      // lookup.
      ConstraintLayout constraintLayoutSplash = (ConstraintLayout) rootView;

      id = R.id.powered_by_splash;
      ImageView poweredBySplash = ViewBindings.findChildViewById(rootView, id);
      if (poweredBySplash == null) {
        break missingId;
      }

      return new ActivitySplashBinding((ConstraintLayout) rootView, constraintLayoutSplash,
          poweredBySplash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
