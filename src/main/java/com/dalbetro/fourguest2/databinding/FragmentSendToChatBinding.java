/*
 * Binds fragment_send_to_chat, a ScrollView with an editable text field and an image; bind
 * resolves both children and builds the binding only when both exist.
 */
package com.dalbetro.fourguest2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbetro.fourguest2.R;

public final class FragmentSendToChatBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText sendEditTxt;

  @NonNull
  public final ImageView sendImage;

  private FragmentSendToChatBinding(@NonNull ScrollView rootView, @NonNull EditText sendEditTxt,
      @NonNull ImageView sendImage) {
    this.rootView = rootView;
    this.sendEditTxt = sendEditTxt;
    this.sendImage = sendImage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendToChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendToChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching and added to parent separately, so bind receives the
    // ScrollView itself; a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_send_to_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendToChatBinding bind(@NonNull View rootView) {
    int id;
    // send_edit_txt is looked up before send_image, so if both are missing the message names
    // send_edit_txt.
    missingId: {
      id = R.id.send_edit_txt;
      EditText sendEditTxt = ViewBindings.findChildViewById(rootView, id);
      if (sendEditTxt == null) {
        break missingId;
      }

      id = R.id.send_image;
      ImageView sendImage = ViewBindings.findChildViewById(rootView, id);
      if (sendImage == null) {
        break missingId;
      }

      // Reached only when both views were found; a root other than a ScrollView throws
      // ClassCastException.
      return new FragmentSendToChatBinding((ScrollView) rootView, sendEditTxt, sendImage);
    }
    // The id left from the failed lookup is resolved to its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
