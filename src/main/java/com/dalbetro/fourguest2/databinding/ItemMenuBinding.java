/*
 * Binds the icon ImageView and title TextView of the item_menu layout to public fields of an
 * immutable holder. inflate builds the view tree and passes its root to bind. bind searches for
 * each child by id in a fixed order and either returns the holder or throws at the first id it
 * cannot find.
 */
package com.dalbetro.fourguest2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbetro.fourguest2.R;

public final class ItemMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView menuIconImg;

  @NonNull
  public final TextView menuTitleTxt;

  /**
   * Private, so bind is the only way to get an instance, and it passes no null views.
   */
  private ItemMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView menuIconImg,
      @NonNull TextView menuTitleTxt) {
    this.rootView = rootView;
    this.menuIconImg = menuIconImg;
    this.menuTitleTxt = menuTitleTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the root are dropped, and the caller must size or
    // attach the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the item root; the manual
    // addView attaches it, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // All lookups share one exit: a null result breaks out with id still set to the failed lookup.
    // For example, if the icon is found but the title is not, id is left as menu_title_txt, and
    // the exception names that view.
    missingId: {
      id = R.id.menu_icon_img;
      ImageView menuIconImg = ViewBindings.findChildViewById(rootView, id);
      if (menuIconImg == null) {
        break missingId;
      }

      id = R.id.menu_title_txt;
      TextView menuTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (menuTitleTxt == null) {
        break missingId;
      }

      return new ItemMenuBinding((ConstraintLayout) rootView, menuIconImg, menuTitleTxt);
    }
    // getResourceName turns the int id into its full package:id/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
