/*
 * Holds typed references to the views of the password_signup_fragment layout. inflate builds the
 * layout and passes its root to bind. bind can also be called on an existing root, and it either
 * returns an instance with every view found or throws for the first missing one. Each field is set
 * once in the private constructor, and getRoot returns the top view.
 */
package com.selratec.kotlincustomviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.selratec.kotlincustomviews.EditTextWithButton;
import com.selratec.kotlincustomviews.R;

public final class PasswordSignupFragmentBinding {
  /**
   * The layout's top view; bind casts the passed root to RelativeLayout, so any other root type
   * throws a ClassCastException instead of producing a binding.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditTextWithButton emailField;

  @NonNull
  public final TextInputLayout emailFieldTextInput;

  @NonNull
  public final EditTextWithButton passwordField;

  @NonNull
  public final TextInputLayout passwordTextInput;

  @NonNull
  public final Button signUpButton;

  @NonNull
  public final Toolbar toolbar;

  private PasswordSignupFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull EditTextWithButton emailField, @NonNull TextInputLayout emailFieldTextInput,
      @NonNull EditTextWithButton passwordField, @NonNull TextInputLayout passwordTextInput,
      @NonNull Button signUpButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.emailField = emailField;
    this.emailFieldTextInput = emailFieldTextInput;
    this.passwordField = passwordField;
    this.passwordTextInput = passwordTextInput;
    this.signUpButton = signUpButton;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordSignupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout params for the root,
    // and the explicit addView then attaches it only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.password_signup_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordSignupFragmentBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if it is missing.
    String missingId;
    // Lookups run in the order emailField, emailFieldTextInput, passwordField, passwordTextInput,
    // signUpButton, toolbar, and each first records its name. If, say, signUpButton is missing,
    // the four earlier checks pass, the break leaves missingId as "signUpButton", and no instance
    // is built.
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

      missingId = "signUpButton";
      Button signUpButton = rootView.findViewById(R.id.signUpButton);
      if (signUpButton == null) {
        break missingId;
      }

      missingId = "toolbar";
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      return new PasswordSignupFragmentBinding((RelativeLayout) rootView, emailField,
          emailFieldTextInput, passwordField, passwordTextInput, signUpButton, toolbar);
    }
    // Only a break reaches this throw, so the message always names the first missing view by its
    // field name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
