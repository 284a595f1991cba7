/*
 * Inflates the activity_login layout resource and collects typed, non-null references to its views
 * into one immutable holder. Both inflate overloads create the view tree and end in bind, and bind
 * can also be called directly on a tree that is already inflated. bind casts the root to
 * CoordinatorLayout, looks up twelve descendants by id in a fixed order, and throws on the first
 * one it cannot find. An instance therefore exists only when every view was present, and the root
 * object is exposed twice, through getRoot and through the coordinatorLayout field.
 */
package com.dalbetro.fourguest2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalbetro.fourguest2.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view handed to bind, not the result of an id lookup.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Not looked up: bind sets it to the root view itself, so it and getRoot refer to one object.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextInputEditText emailEditTxt;

  @NonNull
  public final TextInputLayout etPasswordLayout;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final ProgressBar loginProgressBar;

  @NonNull
  public final TextInputEditText passwordEditTxt;

  @NonNull
  public final MaterialButton passwordRecoveryBtn;

  @NonNull
  public final MaterialButton signInBtn;

  @NonNull
  public final MaterialButton signInFacebookBtn;

  @NonNull
  public final MaterialButton signInGoogleBtn;

  @NonNull
  public final MaterialButton signUpBtn;

  @NonNull
  public final TextInputLayout textInputLayout;

  /**
   * Private, so bind is the only caller, and bind reaches it only after every lookup has returned
   * a non-null view.
   */
  private ActivityLoginBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextInputEditText emailEditTxt,
      @NonNull TextInputLayout etPasswordLayout, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull ProgressBar loginProgressBar,
      @NonNull TextInputEditText passwordEditTxt, @NonNull MaterialButton passwordRecoveryBtn,
      @NonNull MaterialButton signInBtn, @NonNull MaterialButton signInFacebookBtn,
      @NonNull MaterialButton signInGoogleBtn, @NonNull MaterialButton signUpBtn,
      @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.emailEditTxt = emailEditTxt;
    this.etPasswordLayout = etPasswordLayout;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.loginProgressBar = loginProgressBar;
    this.passwordEditTxt = passwordEditTxt;
    this.passwordRecoveryBtn = passwordRecoveryBtn;
    this.signInBtn = signInBtn;
    this.signInFacebookBtn = signInFacebookBtn;
    this.signInGoogleBtn = signInGoogleBtn;
    this.signUpBtn = signUpBtn;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root gets no layout params from a container and is
   * left unattached.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false; with true and a null parent, addView
   * throws a NullPointerException before bind runs.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater returns the layout's own root rather
    // than the parent, and that root is what bind receives; the parent here only supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any other root type fails with a ClassCastException at the first cast, before any lookup runs.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Taken by cast because findChildViewById searches only the root's children and their
      // subtrees, never the root itself.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // This order decides what is reported when several views are missing: with both
      // email_editTxt and login_progressBar absent, only email_editTxt is named.
      id = R.id.email_editTxt;
      TextInputEditText emailEditTxt = ViewBindings.findChildViewById(rootView, id);
      if (emailEditTxt == null) {
        break missingId;
      }

      // If this lookup fails, id still holds R.id.etPasswordLayout when the block is left, and the
      // message becomes the prefix followed by a name of the form package:id/etPasswordLayout.
      id = R.id.etPasswordLayout;
      TextInputLayout etPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordLayout == null) {
        break missingId;
      }

      id = R.id.guidelineLeft;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guidelineRight;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.login_progressBar;
      ProgressBar loginProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loginProgressBar == null) {
        break missingId;
      }

      id = R.id.password_editTxt;
      TextInputEditText passwordEditTxt = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditTxt == null) {
        break missingId;
      }

      id = R.id.password_recovery_btn;
      MaterialButton passwordRecoveryBtn = ViewBindings.findChildViewById(rootView, id);
      if (passwordRecoveryBtn == null) {
        break missingId;
      }

      id = R.id.sign_in_btn;
      MaterialButton signInBtn = ViewBindings.findChildViewById(rootView, id);
      if (signInBtn == null) {
        break missingId;
      }

      id = R.id.sign_in_facebook_btn;
      MaterialButton signInFacebookBtn = ViewBindings.findChildViewById(rootView, id);
      if (signInFacebookBtn == null) {
        break missingId;
      }

      id = R.id.sign_in_google_btn;
      MaterialButton signInGoogleBtn = ViewBindings.findChildViewById(rootView, id);
      if (signInGoogleBtn == null) {
        break missingId;
      }

      id = R.id.sign_up_btn;
      MaterialButton signUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (signUpBtn == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the second cast of rootView fills the
      // private root field with the same object as coordinatorLayout.
      return new ActivityLoginBinding((CoordinatorLayout) rootView, coordinatorLayout, emailEditTxt,
          etPasswordLayout, guidelineLeft, guidelineRight, loginProgressBar, passwordEditTxt,
          passwordRecoveryBtn, signInBtn, signInFacebookBtn, signInGoogleBtn, signUpBtn,
          textInputLayout);
    }
    // Only reachable through a break, so id always names the lookup that returned null;
    // getResourceName turns that number into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned, so the layout and this list of ids must stay in step for
    // inflate and bind to succeed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
