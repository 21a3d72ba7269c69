/*
 * View binding for the login screen, which holds six child views under a RelativeLayout root. One
 * of those views is the app's own EditTextWithButton. inflate builds the layout, may attach it to
 * a parent, and then passes the root to bind. bind resolves each child by id in declaration order
 * and throws NullPointerException naming the first one it cannot find. An instance is produced
 * only when every lookup succeeds.
 */
package com.selratec.kotlincustomviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.selratec.kotlincustomviews.EditTextWithButton;
import com.selratec.kotlincustomviews.R;

@SuppressWarnings("all")
public final class ActivityLoginBinding {
  /**
   * The root from bind, cast to RelativeLayout and returned unchanged by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditTextWithButton emailField;

  @NonNull
  public final TextInputLayout emailFieldTextInput;

  @NonNull
  public final ImageButton googleLoginButton;

  @NonNull
  public final TextView loginTermsOfService;

  @NonNull
  public final ImageButton microsoftLoginButton;

  @NonNull
  public final Button nextButton;

  /**
   * Private; instances come only from bind, after all six lookups have returned non-null.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull EditTextWithButton emailField, @NonNull TextInputLayout emailFieldTextInput,
      @NonNull ImageButton googleLoginButton, @NonNull TextView loginTermsOfService,
      @NonNull ImageButton microsoftLoginButton, @NonNull Button nextButton) {
    this.rootView = rootView;
    this.emailField = emailField;
    this.emailFieldTextInput = emailFieldTextInput;
    this.googleLoginButton = googleLoginButton;
    this.loginTermsOfService = loginTermsOfService;
    this.microsoftLoginButton = microsoftLoginButton;
    this.nextButton = nextButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * There is no single-argument overload here, so callers always supply a parent (which may be
   * null) and the attach flag.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view by hand, so a true flag with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // missingId holds the name of the view being looked up when the block is left early.
    String missingId;
    // Every lookup first records its name in missingId, so a break hands the throw the name of the
    // view that failed.
    missingView: {
      missingId = "emailField";
      EditTextWithButton emailField = rootView.findViewById(R.id.emailField);
      if (emailField == null) {
        break missingView;
      }

      missingId = "emailFieldTextInput";
      TextInputLayout emailFieldTextInput = rootView.findViewById(R.id.emailFieldTextInput);
      if (emailFieldTextInput == null) {
        break missingView;
      }

      missingId = "googleLoginButton";
      ImageButton googleLoginButton = rootView.findViewById(R.id.googleLoginButton);
      if (googleLoginButton == null) {
        break missingView;
      }

      missingId = "loginTermsOfService";
      TextView loginTermsOfService = rootView.findViewById(R.id.loginTermsOfService);
      if (loginTermsOfService == null) {
        break missingView;
      }

      missingId = "microsoftLoginButton";
      ImageButton microsoftLoginButton = rootView.findViewById(R.id.microsoftLoginButton);
      if (microsoftLoginButton == null) {
        break missingView;
      }

      missingId = "nextButton";
      Button nextButton = rootView.findViewById(R.id.nextButton);
      if (nextButton == null) {
        break missingView;
      }

      // Throws ClassCastException if the root view is not a RelativeLayout.
      return new ActivityLoginBinding((RelativeLayout) rootView, emailField, emailFieldTextInput,
          googleLoginButton, loginTermsOfService, microsoftLoginButton, nextButton);
    }
    // For example, if googleLoginButton is missing, the lookups stop there and the message ends
    // with "googleLoginButton".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
