/*
 * Binds the activity_images layout under a FrameLayout root: two ImageButtons, a ZoomViewPager and
 * a TabLayout, each required. Callers get a binding from inflate or bind and use the public final
 * fields. bind is the single place where the views are resolved, in declaration order. It throws a
 * NullPointerException naming the first missing id instead of returning a partial binding.
 */
package com.dalbetro.fourguest2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.dalbetro.fourguest2.R;
import com.dalbetro.fourguest2.utilities.ZoomViewPager;

public final class ActivityImagesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton imagesCloseBtn;

  @NonNull
  public final ImageButton imagesDownloadBtn;

  /**
   * Declared as the ZoomViewPager type, so the view at images_pager must be that class. The
   * generic result of findChildViewById is cast on assignment, so a view of another class fails
   * there with ClassCastException.
   */
  @NonNull
  public final ZoomViewPager imagesPager;

  @NonNull
  public final TabLayout imagesTabLayout;

  private ActivityImagesBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton imagesCloseBtn, @NonNull ImageButton imagesDownloadBtn,
      @NonNull ZoomViewPager imagesPager, @NonNull TabLayout imagesTabLayout) {
    this.rootView = rootView;
    this.imagesCloseBtn = imagesCloseBtn;
    this.imagesDownloadBtn = imagesDownloadBtn;
    this.imagesPager = imagesPager;
    this.imagesTabLayout = imagesTabLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. With attachToRoot false, the returned view is
    // the inflated root, which is added to parent by hand when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagesBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the first required view that is missing.
    int id;
    missingId: {
      id = R.id.images_close_btn;
      ImageButton imagesCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (imagesCloseBtn == null) {
        break missingId;
      }

      id = R.id.images_download_btn;
      ImageButton imagesDownloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (imagesDownloadBtn == null) {
        break missingId;
      }

      id = R.id.images_pager;
      ZoomViewPager imagesPager = ViewBindings.findChildViewById(rootView, id);
      if (imagesPager == null) {
        break missingId;
      }

      id = R.id.images_tab_layout;
      TabLayout imagesTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (imagesTabLayout == null) {
        break missingId;
      }

      // The FrameLayout cast of the root happens only after all four lookups succeed.
      return new ActivityImagesBinding((FrameLayout) rootView, imagesCloseBtn, imagesDownloadBtn,
          imagesPager, imagesTabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
