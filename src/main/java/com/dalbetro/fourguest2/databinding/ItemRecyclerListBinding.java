/*
 * Gives typed access to the item_recycler_list layout: a gradient view and its guideline, the
 * description, keycode and title texts, an edit CheckBox, a FrameLayout and an image, all under a
 * ConstraintLayout root. inflate builds the tree and passes it to bind. bind resolves each child
 * by id in order, and uses the root itself as the itemConstraintLayout field. A list adapter can
 * call inflate with its parent and false, then keep the returned holder for each row.
 */
package com.dalbetro.fourguest2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbetro.fourguest2.R;

public final class ItemRecyclerListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any widget with this id satisfies the lookup.
   */
  @NonNull
  public final View gradientView;

  @NonNull
  public final Guideline guidelineGradient;

  /**
   * The same object as rootView and getRoot(), not a separate child.
   */
  @NonNull
  public final ConstraintLayout itemConstraintLayout;

  @NonNull
  public final TextView itemRecyclerDesc;

  @NonNull
  public final CheckBox itemRecyclerEditBox;

  @NonNull
  public final FrameLayout itemRecyclerFrameLayout;

  @NonNull
  public final ImageView itemRecyclerImg;

  @NonNull
  public final TextView itemRecyclerKeycode;

  @NonNull
  public final TextView itemRecyclerTitle;

  /**
   * Every argument is non-null when bind calls this, and bind is the only caller.
   */
  private ItemRecyclerListBinding(@NonNull ConstraintLayout rootView,
      @NonNull View gradientView, @NonNull Guideline guidelineGradient,
      @NonNull ConstraintLayout itemConstraintLayout, @NonNull TextView itemRecyclerDesc,
      @NonNull CheckBox itemRecyclerEditBox, @NonNull FrameLayout itemRecyclerFrameLayout,
      @NonNull ImageView itemRecyclerImg, @NonNull TextView itemRecyclerKeycode,
      @NonNull TextView itemRecyclerTitle) {
    this.rootView = rootView;
    this.gradientView = gradientView;
    this.guidelineGradient = guidelineGradient;
    this.itemConstraintLayout = itemConstraintLayout;
    this.itemRecyclerDesc = itemRecyclerDesc;
    this.itemRecyclerEditBox = itemRecyclerEditBox;
    this.itemRecyclerFrameLayout = itemRecyclerFrameLayout;
    this.itemRecyclerImg = itemRecyclerImg;
    this.itemRecyclerKeycode = itemRecyclerKeycode;
    this.itemRecyclerTitle = itemRecyclerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row gets no layout params from a container until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false lets the root's layout_ attributes
    // resolve against it without adding it yet; addView then runs only on request and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_recycler_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow declaration order; the first null breaks out with id naming that view.
    // Example: a missing item_recycler_edit_box stops the search before the frame layout, image,
    // keycode and title, and is the one reported.
    missingId: {
      id = R.id.gradient_view;
      View gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.guideline_gradient;
      Guideline guidelineGradient = ViewBindings.findChildViewById(rootView, id);
      if (guidelineGradient == null) {
        break missingId;
      }

      // No id lookup is made here; the root view itself becomes itemConstraintLayout, and this
      // cast throws ClassCastException if the root isn't a ConstraintLayout. findChildViewById
      // searches below the root, so it would not return the root itself.
      ConstraintLayout itemConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.item_recycler_desc;
      TextView itemRecyclerDesc = ViewBindings.findChildViewById(rootView, id);
      if (itemRecyclerDesc == null) {
        break missingId;
      }

      id = R.id.item_recycler_edit_box;
      CheckBox itemRecyclerEditBox = ViewBindings.findChildViewById(rootView, id);
      if (itemRecyclerEditBox == null) {
        break missingId;
      }

      id = R.id.item_recycler_frame_layout;
      FrameLayout itemRecyclerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemRecyclerFrameLayout == null) {
        break missingId;
      }

      id = R.id.item_recycler_img;
      ImageView itemRecyclerImg = ViewBindings.findChildViewById(rootView, id);
      if (itemRecyclerImg == null) {
        break missingId;
      }

      id = R.id.item_recycler_keycode;
      TextView itemRecyclerKeycode = ViewBindings.findChildViewById(rootView, id);
      if (itemRecyclerKeycode == null) {
        break missingId;
      }

      id = R.id.item_recycler_title;
      TextView itemRecyclerTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemRecyclerTitle == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as itemConstraintLayout, so both fields point at
      // the same layout.
      return new ItemRecyclerListBinding((ConstraintLayout) rootView, gradientView,
          guidelineGradient, itemConstraintLayout, itemRecyclerDesc, itemRecyclerEditBox,
          itemRecyclerFrameLayout, itemRecyclerImg, itemRecyclerKeycode, itemRecyclerTitle);
    }
    // The failing id is turned into its full resource name so the exception identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
