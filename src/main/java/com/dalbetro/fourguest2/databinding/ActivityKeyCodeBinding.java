/*
 * Binds the activity_key_code layout, whose CoordinatorLayout root holds a Guideline, an EditText,
 * a ProgressBar and a TextView; the root is also exposed as keyCoordinLayout. bind resolves the
 * four child ids in declaration order, taking the root directly for keyCoordinLayout. It throws a
 * NullPointerException naming the first missing id; otherwise the private constructor stores every
 * view once.
 */
package com.dalbetro.fourguest2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbetro.fourguest2.R;

public final class ActivityKeyCodeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Guideline guideline;

  /**
   * Refers to the same object as rootView and getRoot().
   */
  @NonNull
  public final CoordinatorLayout keyCoordinLayout;

  @NonNull
  public final EditText keyEditText;

  @NonNull
  public final ProgressBar keyProgressBar;

  @NonNull
  public final TextView keyTextView;

  private ActivityKeyCodeBinding(@NonNull CoordinatorLayout rootView, @NonNull Guideline guideline,
      @NonNull CoordinatorLayout keyCoordinLayout, @NonNull EditText keyEditText,
      @NonNull ProgressBar keyProgressBar, @NonNull TextView keyTextView) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.keyCoordinLayout = keyCoordinLayout;
    this.keyEditText = keyEditText;
    this.keyProgressBar = keyProgressBar;
    this.keyTextView = keyTextView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKeyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKeyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; the optional parent only supplies layout params. Attaching by addView
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_key_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKeyCodeBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the first required view that is missing.
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // Taken from the root without a lookup or null check, because the root carries this id and
      // findChildViewById searches only below it. The cast throws ClassCastException for a root
      // that is not a CoordinatorLayout, before the remaining lookups run.
      CoordinatorLayout keyCoordinLayout = (CoordinatorLayout) rootView;

      id = R.id.key_edit_text;
      EditText keyEditText = ViewBindings.findChildViewById(rootView, id);
      if (keyEditText == null) {
        break missingId;
      }

      id = R.id.key_progressBar;
      ProgressBar keyProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (keyProgressBar == null) {
        break missingId;
      }

      id = R.id.key_text_view;
      TextView keyTextView = ViewBindings.findChildViewById(rootView, id);
      if (keyTextView == null) {
        break missingId;
      }

      return new ActivityKeyCodeBinding((CoordinatorLayout) rootView, guideline, keyCoordinLayout,
          keyEditText, keyProgressBar, keyTextView);
    }
    // Worked case: if key_edit_text is missing, the guideline lookup and the root cast pass and id
    // is left at R.id.key_edit_text. The message names that id, while the progress bar and text
    // view go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
