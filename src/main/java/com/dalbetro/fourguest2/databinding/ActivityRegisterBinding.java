/*
 * Holds typed references to the register screen's root and its nine required child views, so
 * callers reach them without their own lookups. Instances come only from bind, which both inflate
 * overloads end in, since the constructor is private. bind looks up each child by id in a fixed
 * order and stops at the first one it cannot find, turning that id into a resource name for the
 * exception it throws. The root is taken by casting the given view, so the one CoordinatorLayout
 * fills both rootView and coordinatorLayout.
 */
package com.dalbetro.fourguest2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalbetro.fourguest2.R;

/**
 * Binding for R.layout.activity_register. The CoordinatorLayout root is also coordinatorLayout;
 * every other field is a required child.
 */
public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Private; getRoot hands it out typed as CoordinatorLayout, so callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is the root view itself, the same object that getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final MaterialButton registerConfirmBtn;

  @NonNull
  public final TextInputEditText registerDisplayNameTxt;

  @NonNull
  public final TextInputLayout registerEmailInput;

  @NonNull
  public final TextInputEditText registerEmailTxt;

  @NonNull
  public final TextInputLayout registerPasswordInput;

  @NonNull
  public final TextInputEditText registerPasswordTxt;

  @NonNull
  public final SwitchCompat registerPrivacySwitch;

  @NonNull
  public final TextView registerPrivacyTxt;

  @NonNull
  public final ProgressBar registerProgress;

  /**
   * Private, so every instance passes through bind and holds only non-null views.
   */
  private ActivityRegisterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull MaterialButton registerConfirmBtn,
      @NonNull TextInputEditText registerDisplayNameTxt,
      @NonNull TextInputLayout registerEmailInput, @NonNull TextInputEditText registerEmailTxt,
      @NonNull TextInputLayout registerPasswordInput,
      @NonNull TextInputEditText registerPasswordTxt, @NonNull SwitchCompat registerPrivacySwitch,
      @NonNull TextView registerPrivacyTxt, @NonNull ProgressBar registerProgress) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.registerConfirmBtn = registerConfirmBtn;
    this.registerDisplayNameTxt = registerDisplayNameTxt;
    this.registerEmailInput = registerEmailInput;
    this.registerEmailTxt = registerEmailTxt;
    this.registerPasswordInput = registerPasswordInput;
    this.registerPasswordTxt = registerPasswordTxt;
    this.registerPrivacySwitch = registerPrivacySwitch;
    this.registerPrivacyTxt = registerPrivacyTxt;
    this.registerProgress = registerProgress;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's layout_ attributes are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A given parent only supplies layout params, and the view
    // is added by hand below. This way bind always gets the layout's own root, not the parent that
    // inflate returns when it attaches.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // After a break this still holds the id of the failed lookup, which the message below names.
    int id;
    missingId: {
      // A cast, not a lookup: findChildViewById searches only below the root, so the root's own id
      // would never match. A root of another type fails here with ClassCastException.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // Each id is stored before its lookup, and the checks run top to bottom. When several views
      // are missing, only the earliest is reported, starting with register_confirm_btn.
      id = R.id.register_confirm_btn;
      MaterialButton registerConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerConfirmBtn == null) {
        break missingId;
      }

      id = R.id.register_display_name_txt;
      TextInputEditText registerDisplayNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (registerDisplayNameTxt == null) {
        break missingId;
      }

      id = R.id.register_email_input;
      TextInputLayout registerEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (registerEmailInput == null) {
        break missingId;
      }

      id = R.id.register_email_txt;
      TextInputEditText registerEmailTxt = ViewBindings.findChildViewById(rootView, id);
      if (registerEmailTxt == null) {
        break missingId;
      }

      id = R.id.register_password_input;
      TextInputLayout registerPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (registerPasswordInput == null) {
        break missingId;
      }

      id = R.id.register_password_txt;
      TextInputEditText registerPasswordTxt = ViewBindings.findChildViewById(rootView, id);
      if (registerPasswordTxt == null) {
        break missingId;
      }

      id = R.id.register_privacy_switch;
      SwitchCompat registerPrivacySwitch = ViewBindings.findChildViewById(rootView, id);
      if (registerPrivacySwitch == null) {
        break missingId;
      }

      id = R.id.register_privacy_txt;
      TextView registerPrivacyTxt = ViewBindings.findChildViewById(rootView, id);
      if (registerPrivacyTxt == null) {
        break missingId;
      }

      id = R.id.register_progress;
      ProgressBar registerProgress = ViewBindings.findChildViewById(rootView, id);
      if (registerProgress == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root is cast again and passed next to
      // coordinatorLayout, the same object.
      return new ActivityRegisterBinding((CoordinatorLayout) rootView, coordinatorLayout,
          registerConfirmBtn, registerDisplayNameTxt, registerEmailInput, registerEmailTxt,
          registerPasswordInput, registerPasswordTxt, registerPrivacySwitch, registerPrivacyTxt,
          registerProgress);
    }
    // getResourceName gives the qualified name, so a missing register_progress shows up as a name
    // ending in id/register_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
