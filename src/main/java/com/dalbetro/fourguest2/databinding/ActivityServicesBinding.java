/*
 * Wraps the services screen's RelativeLayout root and its one required child, the recycler. Both
 * inflate overloads end in bind, which looks the recycler up by id and throws with its resource
 * name when it is absent.
 */
package com.dalbetro.fourguest2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbetro.fourguest2.R;

/**
 * Binding for R.layout.activity_services: the services list under a RelativeLayout root.
 */
public final class ActivityServicesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView servicesRecycler;

  private ActivityServicesBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView servicesRecycler) {
    this.rootView = rootView;
    this.servicesRecycler = servicesRecycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServicesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so nothing is attached and the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind always gets the root; a given parent is attached below and
    // must then be non-null.
    View root = inflater.inflate(R.layout.activity_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServicesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.services_recycler;
      RecyclerView servicesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (servicesRecycler == null) {
        break missingId;
      }

      // The root is cast only after the recycler is found; any other root type throws
      // ClassCastException.
      return new ActivityServicesBinding((RelativeLayout) rootView, servicesRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
