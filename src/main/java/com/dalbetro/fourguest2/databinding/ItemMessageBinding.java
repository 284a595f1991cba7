/*
 * Maps the nine views of the item_message layout onto public final fields under a FrameLayout
 * root. inflate creates the tree and passes its root to bind. bind looks each child up by id, in
 * the order the fields are declared, and fails fast at the first gap. A caller that already has an
 * inflated row, such as a recycled item view, can call bind directly with that root.
 */
package com.dalbetro.fourguest2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dalbetro.fourguest2.R;

public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A Barrier draws nothing, but bind still requires it; removing it from the layout makes bind
   * throw.
   */
  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final CardView cardMessage;

  /**
   * This is a child FrameLayout found by id, so it is a different object from the root FrameLayout
   * that getRoot returns.
   */
  @NonNull
  public final FrameLayout frameMessage;

  @NonNull
  public final ImageView imageMessage;

  @NonNull
  public final ProgressBar progressMessage;

  @NonNull
  public final MaterialButton retryBtnMessage;

  @NonNull
  public final TextView textMessageBody;

  @NonNull
  public final TextView textMessageName;

  @NonNull
  public final TextView textMessageTime;

  /**
   * Every field is set exactly once here, and only bind calls this constructor, so all nine views
   * are non-null in any instance.
   */
  private ItemMessageBinding(@NonNull FrameLayout rootView, @NonNull Barrier barrier2,
      @NonNull CardView cardMessage, @NonNull FrameLayout frameMessage,
      @NonNull ImageView imageMessage, @NonNull ProgressBar progressMessage,
      @NonNull MaterialButton retryBtnMessage, @NonNull TextView textMessageBody,
      @NonNull TextView textMessageName, @NonNull TextView textMessageTime) {
    this.rootView = rootView;
    this.barrier2 = barrier2;
    this.cardMessage = cardMessage;
    this.frameMessage = frameMessage;
    this.imageMessage = imageMessage;
    this.progressMessage = progressMessage;
    this.retryBtnMessage = retryBtnMessage;
    this.textMessageBody = textMessageBody;
    this.textMessageName = textMessageName;
    this.textMessageTime = textMessageTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the row is neither attached nor given layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the row's own root, which bind expects; a true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The search stops at the first null, and later views are not searched. Example: if
    // progress_message is absent, retry_btn_message and the three text views are skipped, and the
    // error names progress_message.
    missingId: {
      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.card_message;
      CardView cardMessage = ViewBindings.findChildViewById(rootView, id);
      if (cardMessage == null) {
        break missingId;
      }

      id = R.id.frame_message;
      FrameLayout frameMessage = ViewBindings.findChildViewById(rootView, id);
      if (frameMessage == null) {
        break missingId;
      }

      id = R.id.image_message;
      ImageView imageMessage = ViewBindings.findChildViewById(rootView, id);
      if (imageMessage == null) {
        break missingId;
      }

      id = R.id.progress_message;
      ProgressBar progressMessage = ViewBindings.findChildViewById(rootView, id);
      if (progressMessage == null) {
        break missingId;
      }

      id = R.id.retry_btn_message;
      MaterialButton retryBtnMessage = ViewBindings.findChildViewById(rootView, id);
      if (retryBtnMessage == null) {
        break missingId;
      }

      id = R.id.text_message_body;
      TextView textMessageBody = ViewBindings.findChildViewById(rootView, id);
      if (textMessageBody == null) {
        break missingId;
      }

      id = R.id.text_message_name;
      TextView textMessageName = ViewBindings.findChildViewById(rootView, id);
      if (textMessageName == null) {
        break missingId;
      }

      id = R.id.text_message_time;
      TextView textMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (textMessageTime == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is anything other than a
      // FrameLayout.
      return new ItemMessageBinding((FrameLayout) rootView, barrier2, cardMessage, frameMessage,
          imageMessage, progressMessage, retryBtnMessage, textMessageBody, textMessageName,
          textMessageTime);
    }
    // id still holds whichever lookup failed last, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
