/*
 * Binds fragment_menu, a CoordinatorLayout screen with an app bar, toolbar, circular user image
 * with a progress bar, an edit button and a RecyclerView. inflate always hands the unattached root
 * to bind, which resolves the six child views in a fixed order and builds the binding only when
 * all are present. Fields are final and public, so a binding is a fixed set of view references
 * that callers read directly.
 */
package com.dalbetro.fourguest2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalbetro.fourguest2.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentMenuBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout menuAppbar;

  @NonNull
  public final FloatingActionButton menuEditFab;

  @NonNull
  public final RecyclerView menuRecycler;

  @NonNull
  public final Toolbar menuToolbar;

  @NonNull
  public final CircleImageView menuUserImg;

  @NonNull
  public final ProgressBar menuUserPhotoProgress;

  private FragmentMenuBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout menuAppbar, @NonNull FloatingActionButton menuEditFab,
      @NonNull RecyclerView menuRecycler, @NonNull Toolbar menuToolbar,
      @NonNull CircleImageView menuUserImg, @NonNull ProgressBar menuUserPhotoProgress) {
    this.rootView = rootView;
    this.menuAppbar = menuAppbar;
    this.menuEditFab = menuEditFab;
    this.menuRecycler = menuRecycler;
    this.menuToolbar = menuToolbar;
    this.menuUserImg = menuUserImg;
    this.menuUserPhotoProgress = menuUserPhotoProgress;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the layout root; when attachToParent is
    // true it is added to parent afterwards, which then must not be null.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run appbar, edit fab, recycler, toolbar, user image, progress bar; id is overwritten
    // before each, so a break leaves the id of the first absent view, e.g. menu_toolbar when the
    // first three exist but the toolbar does not, and the later two are never searched.
    missingId: {
      id = R.id.menu_appbar;
      AppBarLayout menuAppbar = ViewBindings.findChildViewById(rootView, id);
      if (menuAppbar == null) {
        break missingId;
      }

      id = R.id.menu_edit_fab;
      FloatingActionButton menuEditFab = ViewBindings.findChildViewById(rootView, id);
      if (menuEditFab == null) {
        break missingId;
      }

      id = R.id.menu_recycler;
      RecyclerView menuRecycler = ViewBindings.findChildViewById(rootView, id);
      if (menuRecycler == null) {
        break missingId;
      }

      id = R.id.menu_toolbar;
      Toolbar menuToolbar = ViewBindings.findChildViewById(rootView, id);
      if (menuToolbar == null) {
        break missingId;
      }

      id = R.id.menu_user_img;
      CircleImageView menuUserImg = ViewBindings.findChildViewById(rootView, id);
      if (menuUserImg == null) {
        break missingId;
      }

      id = R.id.menu_user_photo_progress;
      ProgressBar menuUserPhotoProgress = ViewBindings.findChildViewById(rootView, id);
      if (menuUserPhotoProgress == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; a root that is not a
      // CoordinatorLayout still throws ClassCastException here.
      return new FragmentMenuBinding((CoordinatorLayout) rootView, menuAppbar, menuEditFab,
          menuRecycler, menuToolbar, menuUserImg, menuUserPhotoProgress);
    }
    // Converts the failing id to its resource name so the NullPointerException message identifies
    // the layout entry, such as one ending in id/menu_user_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
