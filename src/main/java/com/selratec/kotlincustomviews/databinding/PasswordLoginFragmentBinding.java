/*
 * Wraps the views of the password_login_fragment layout so callers can reach them as typed fields
 * instead of repeating id lookups. A caller either calls inflate, which builds the layout and
 * hands its root to bind, or calls bind on a root view it already has. bind looks up each required
 * view in a fixed order and either builds one instance holding them all or throws on the first one
 * it cannot find, so an instance never has a missing view. getRoot gives back the top view for the
 * screen to display.
 */
package com.selratec.kotlincustomviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.selratec.kotlincustomviews.EditTextWithButton;
import com.selratec.kotlincustomviews.R;

public final class PasswordLoginFragmentBinding {
  /**
   * Top view of the layout, exposed only through getRoot; bind casts the given root to
   * ConstraintLayout, so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditTextWithButton emailField;

  @NonNull
  public final TextInputLayout emailFieldTextInput;

  @NonNull
  public final TextView forgotPasswordButton;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final EditTextWithButton passwordField;

  @NonNull
  public final TextInputLayout passwordTextInput;

  @NonNull
  public final Toolbar toolbar;

  private PasswordLoginFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditTextWithButton emailField, @NonNull TextInputLayout emailFieldTextInput,
      @NonNull TextView forgotPasswordButton, @NonNull Button loginButton,
      @NonNull EditTextWithButton passwordField, @NonNull TextInputLayout passwordTextInput,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.emailField = emailField;
    this.emailFieldTextInput = emailFieldTextInput;
    this.forgotPasswordButton = forgotPasswordButton;
    this.loginButton = loginButton;
    this.passwordField = passwordField;
    this.passwordTextInput = passwordTextInput;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from it, while
    // attaching is left to the next step. So parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.password_login_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordLoginFragmentBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if it is missing.
    String missingId;
    // Each step stores its field name before searching, so a break out of this labelled block
    // leaves missingId naming the first view not found. For example, if passwordField is absent,
    // the checks for emailField through loginButton pass, and the exception names passwordField.
    // findViewById also matches the root view itself, not only its descendants.
    missingId: {
      missingId = "emailField";
      EditTextWithButton emailField = rootView.findViewById(R.id.emailField);
      if (emailField == null) {
        break missingId;
      }

      missingId = "emailFieldTextInput";
      TextInputLayout emailFieldTextInput = rootView.findViewById(R.id.emailFieldTextInput);
      if (emailFieldTextInput == null) {
        break missingId;
      }

      missingId = "forgotPasswordButton";
      TextView forgotPasswordButton = rootView.findViewById(R.id.forgotPasswordButton);
      if (forgotPasswordButton == null) {
        break missingId;
      }

      missingId = "loginButton";
      Button loginButton = rootView.findViewById(R.id.loginButton);
      if (loginButton == null) {
        break missingId;
      }

      missingId = "passwordField";
      EditTextWithButton passwordField = rootView.findViewById(R.id.passwordField);
      if (passwordField == null) {
        break missingId;
      }

      missingId = "passwordTextInput";
      TextInputLayout passwordTextInput = rootView.findViewById(R.id.passwordTextInput);
      if (passwordTextInput == null) {
        break missingId;
      }

      missingId = "toolbar";
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      return new PasswordLoginFragmentBinding((ConstraintLayout) rootView, emailField,
          emailFieldTextInput, forgotPasswordButton, loginButton, passwordField, passwordTextInput,
          toolbar);
    }
    // Reached only through a break, so missingId is always set here, and the message carries the
    // Java field name rather than the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
