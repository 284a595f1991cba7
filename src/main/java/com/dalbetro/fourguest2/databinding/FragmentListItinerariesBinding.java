/*
 * Binds fragment_list_itineraries, whose FrameLayout root holds one RecyclerView; inflate
 * delegates to bind, which fails fast when the recycler cannot be found, so callers can use the
 * field without null checks.
 */
package com.dalbetro.fourguest2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbetro.fourguest2.R;

public final class FragmentListItinerariesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listItinerariesRecycler;

  private FragmentListItinerariesBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView listItinerariesRecycler) {
    this.rootView = rootView;
    this.listItinerariesRecycler = listItinerariesRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListItinerariesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListItinerariesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added manually, so bind receives the layout root; a true
    // attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.fragment_list_itineraries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListItinerariesBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches below the root; if the recycler is absent, id still holds its
    // resource id and control drops to the exception below.
    missingId: {
      id = R.id.list_itineraries_recycler;
      RecyclerView listItinerariesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (listItinerariesRecycler == null) {
        break missingId;
      }

      return new FragmentListItinerariesBinding((FrameLayout) rootView, listItinerariesRecycler);
    }
    // The message carries the resolved resource name, not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
