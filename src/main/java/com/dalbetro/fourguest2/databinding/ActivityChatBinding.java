/*
 * Binds the six required child views of the activity_chat layout, under a ConstraintLayout root,
 * into final fields so callers reach them without repeated lookups. inflate creates the view tree
 * and hands its root to bind. bind resolves the six ids in a fixed order and constructs the
 * binding only if all are present. Otherwise it throws a NullPointerException naming the first
 * absent id.
 */
package com.dalbetro.fourguest2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dalbetro.fourguest2.R;

public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonChatboxSend;

  @NonNull
  public final ImageButton chatAddPhotoImageButton;

  @NonNull
  public final EditText edittextChatbox;

  @NonNull
  public final LinearLayout layoutChatbox;

  @NonNull
  public final RecyclerView recyclerviewChat;

  @NonNull
  public final View view;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ActivityChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonChatboxSend, @NonNull ImageButton chatAddPhotoImageButton,
      @NonNull EditText edittextChatbox, @NonNull LinearLayout layoutChatbox,
      @NonNull RecyclerView recyclerviewChat, @NonNull View view) {
    this.rootView = rootView;
    this.buttonChatboxSend = buttonChatboxSend;
    this.chatAddPhotoImageButton = chatAddPhotoImageButton;
    this.edittextChatbox = edittextChatbox;
    this.layoutChatbox = layoutChatbox;
    this.recyclerviewChat = recyclerviewChat;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the root take the parent's layout
    // params without being attached yet. The manual addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the first required view that is missing.
    int id;
    // Lookups run in the order the fields are declared. findChildViewById searches below the root,
    // so a matching id anywhere among its descendants satisfies each check.
    missingId: {
      id = R.id.button_chatbox_send;
      MaterialButton buttonChatboxSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonChatboxSend == null) {
        break missingId;
      }

      id = R.id.chat_add_photo_image_button;
      ImageButton chatAddPhotoImageButton = ViewBindings.findChildViewById(rootView, id);
      if (chatAddPhotoImageButton == null) {
        break missingId;
      }

      id = R.id.edittext_chatbox;
      EditText edittextChatbox = ViewBindings.findChildViewById(rootView, id);
      if (edittextChatbox == null) {
        break missingId;
      }

      id = R.id.layout_chatbox;
      LinearLayout layoutChatbox = ViewBindings.findChildViewById(rootView, id);
      if (layoutChatbox == null) {
        break missingId;
      }

      id = R.id.recyclerview_chat;
      RecyclerView recyclerviewChat = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewChat == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new ActivityChatBinding((ConstraintLayout) rootView, buttonChatboxSend,
          chatAddPhotoImageButton, edittextChatbox, layoutChatbox, recyclerviewChat, view);
    }
    // Worked case: if only recyclerview_chat is absent, four lookups pass and the break leaves id
    // equal to R.id.recyclerview_chat. The message then ends with that name in full resource form,
    // package:id/recyclerview_chat, and the later view id is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
