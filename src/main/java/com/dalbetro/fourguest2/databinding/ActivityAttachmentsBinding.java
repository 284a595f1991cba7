/*
 * Binds the activity_attachments layout, whose RelativeLayout root must contain a RecyclerView
 * with id attachments_recycler. Callers inflate or bind through the static methods and then read
 * attachmentsRecycler and getRoot, both fixed at construction.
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

public final class ActivityAttachmentsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView attachmentsRecycler;

  private ActivityAttachmentsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView attachmentsRecycler) {
    this.rootView = rootView;
    this.attachmentsRecycler = attachmentsRecycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAttachmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root itself comes back. When attachToParent is set,
    // the root is added to parent by hand, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_attachments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAttachmentsBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the first required view that is missing.
    int id;
    missingId: {
      id = R.id.attachments_recycler;
      RecyclerView attachmentsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsRecycler == null) {
        break missingId;
      }

      return new ActivityAttachmentsBinding((RelativeLayout) rootView, attachmentsRecycler);
    }
    // Only reached after a break. getResourceName turns the numeric id into its full resource
    // name, such as one ending in id/attachments_recycler, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
