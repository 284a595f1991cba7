/*
 * Binds fragment_proposal_recap_dialog, a ScrollView holding an image, email, phone and note text
 * views and a send button. Both inflate overloads end in bind, which resolves the five children in
 * order and aborts with a NullPointerException naming the first missing one, so a constructed
 * binding always has all fields set.
 */
package com.dalbetro.fourguest2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbetro.fourguest2.R;

public final class FragmentProposalRecapDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView proposalRecapEmailTxt;

  @NonNull
  public final ImageView proposalRecapImg;

  @NonNull
  public final TextView proposalRecapNoteTxt;

  @NonNull
  public final TextView proposalRecapPhoneTxt;

  @NonNull
  public final Button proposalRecapSendBtn;

  private FragmentProposalRecapDialogBinding(@NonNull ScrollView rootView,
      @NonNull TextView proposalRecapEmailTxt, @NonNull ImageView proposalRecapImg,
      @NonNull TextView proposalRecapNoteTxt, @NonNull TextView proposalRecapPhoneTxt,
      @NonNull Button proposalRecapSendBtn) {
    this.rootView = rootView;
    this.proposalRecapEmailTxt = proposalRecapEmailTxt;
    this.proposalRecapImg = proposalRecapImg;
    this.proposalRecapNoteTxt = proposalRecapNoteTxt;
    this.proposalRecapPhoneTxt = proposalRecapPhoneTxt;
    this.proposalRecapSendBtn = proposalRecapSendBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProposalRecapDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProposalRecapDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and, if asked, added to parent by hand, so bind always gets
    // the ScrollView itself rather than parent; attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_proposal_recap_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProposalRecapDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is email text, image, note text, phone text, send button; id tracks the current
    // one, so a break reports, for example, proposal_recap_note_txt when both views before it were
    // found.
    missingId: {
      id = R.id.proposal_recap_email_txt;
      TextView proposalRecapEmailTxt = ViewBindings.findChildViewById(rootView, id);
      if (proposalRecapEmailTxt == null) {
        break missingId;
      }

      id = R.id.proposal_recap_img;
      ImageView proposalRecapImg = ViewBindings.findChildViewById(rootView, id);
      if (proposalRecapImg == null) {
        break missingId;
      }

      id = R.id.proposal_recap_note_txt;
      TextView proposalRecapNoteTxt = ViewBindings.findChildViewById(rootView, id);
      if (proposalRecapNoteTxt == null) {
        break missingId;
      }

      id = R.id.proposal_recap_phone_txt;
      TextView proposalRecapPhoneTxt = ViewBindings.findChildViewById(rootView, id);
      if (proposalRecapPhoneTxt == null) {
        break missingId;
      }

      id = R.id.proposal_recap_send_btn;
      // The generic lookup is typed by this local variable, so a view with this id that is not a
      // Button fails with ClassCastException on assignment.
      Button proposalRecapSendBtn = ViewBindings.findChildViewById(rootView, id);
      if (proposalRecapSendBtn == null) {
        break missingId;
      }

      // The ScrollView cast assumes the layout root is a ScrollView.
      return new FragmentProposalRecapDialogBinding((ScrollView) rootView, proposalRecapEmailTxt,
          proposalRecapImg, proposalRecapNoteTxt, proposalRecapPhoneTxt, proposalRecapSendBtn);
    }
    // getResourceName yields package:id/name for the failing id, appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
