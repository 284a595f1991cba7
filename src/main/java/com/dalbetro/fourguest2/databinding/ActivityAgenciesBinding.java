/*
 * Binds the activity_agencies layout to typed fields: a ProgressBar and a RecyclerView found under
 * a ConstraintLayout root. Both inflate overloads lead into bind. bind looks each child up by id
 * and either returns a binding holding all of them or throws, naming the first one absent, so a
 * caller gets every field or none.
 */
package com.dalbetro.fourguest2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbetro.fourguest2.R;

public final class ActivityAgenciesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar agenciesProgress;

  @NonNull
  public final RecyclerView agenciesRecycler;

  private ActivityAgenciesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar agenciesProgress, @NonNull RecyclerView agenciesRecycler) {
    this.rootView = rootView;
    this.agenciesProgress = agenciesProgress;
    this.agenciesRecycler = agenciesRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgenciesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgenciesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when a parent is given. The parent is passed only so the
    // root receives layout params from it, and attaching is done by hand below. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_agencies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgenciesBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the first required view that is missing.
    int id;
    missingId: {
      id = R.id.agencies_progress;
      ProgressBar agenciesProgress = ViewBindings.findChildViewById(rootView, id);
      if (agenciesProgress == null) {
        break missingId;
      }

      id = R.id.agencies_recycler;
      RecyclerView agenciesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (agenciesRecycler == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here rather than the missing-view exception.
      return new ActivityAgenciesBinding((ConstraintLayout) rootView, agenciesProgress,
          agenciesRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
