/*
 * View binding for the logged-out screen, which exposes twelve child views and a RelativeLayout
 * root as typed fields. inflate builds the view tree from the layout resource, may add it to a
 * parent, and then passes it to bind. bind looks up each child by id in a fixed order and stops at
 * the first one that is missing. In that case it throws instead of returning a partly filled
 * binding. Any fully bound instance therefore holds a non-null reference for every field.
 */
package com.selratec.kotlincustomviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selratec.kotlincustomviews.R;

@SuppressWarnings("all")
public final class ActivityLoggedOutBinding {
  /**
   * The inflated or supplied root, cast to RelativeLayout in bind; getRoot is how callers reach
   * it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText abTestLink;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final LinearLayout debugConfig;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextInputEditText environmentManualEntry;

  @NonNull
  public final Spinner environmentSpinner;

  @NonNull
  public final TextInputLayout environmentTextInputLayout;

  @NonNull
  public final ImageView headlineImage;

  /**
   * Typed as a plain View, so only the base View methods are available on it without a cast.
   */
  @NonNull
  public final View homeScreenDivider;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final Button signUpButton;

  @NonNull
  public final TextView tagLineText;

  /**
   * Private, so bind is the only way to get an instance, and the constructor's checks are the
   * lookups done there.
   */
  private ActivityLoggedOutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText abTestLink, @NonNull LinearLayout buttonLayout,
      @NonNull LinearLayout debugConfig, @NonNull TextView descriptionText,
      @NonNull TextInputEditText environmentManualEntry, @NonNull Spinner environmentSpinner,
      @NonNull TextInputLayout environmentTextInputLayout, @NonNull ImageView headlineImage,
      @NonNull View homeScreenDivider, @NonNull Button loginButton, @NonNull Button signUpButton,
      @NonNull TextView tagLineText) {
    this.rootView = rootView;
    this.abTestLink = abTestLink;
    this.buttonLayout = buttonLayout;
    this.debugConfig = debugConfig;
    this.descriptionText = descriptionText;
    this.environmentManualEntry = environmentManualEntry;
    this.environmentSpinner = environmentSpinner;
    this.environmentTextInputLayout = environmentTextInputLayout;
    this.headlineImage = headlineImage;
    this.homeScreenDivider = homeScreenDivider;
    this.loginButton = loginButton;
    this.signUpButton = signUpButton;
    this.tagLineText = tagLineText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attaching, which leaves the root without parent
   * layout parameters.
   */
  @NonNull
  public static ActivityLoggedOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoggedOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so attaching happens only in the next step; when
    // attachToParent is true the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_logged_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding follows attaching, so a missing child makes this throw after the root has already
    // been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLoggedOutBinding bind(@NonNull View rootView) {
    // missingId holds the name of the view being looked up when the block is left early.
    String missingId;
    // A break from this labeled block skips the return below and lands on the throw, with
    // missingId naming the view that failed.
    missingView: {
      missingId = "abTestLink";
      TextInputEditText abTestLink = rootView.findViewById(R.id.abTestLink);
      if (abTestLink == null) {
        break missingView;
      }

      missingId = "buttonLayout";
      LinearLayout buttonLayout = rootView.findViewById(R.id.buttonLayout);
      if (buttonLayout == null) {
        break missingView;
      }

      missingId = "debugConfig";
      LinearLayout debugConfig = rootView.findViewById(R.id.debugConfig);
      if (debugConfig == null) {
        break missingView;
      }

      missingId = "descriptionText";
      TextView descriptionText = rootView.findViewById(R.id.descriptionText);
      if (descriptionText == null) {
        break missingView;
      }

      missingId = "environmentManualEntry";
      TextInputEditText environmentManualEntry = rootView.findViewById(R.id.environmentManualEntry);
      if (environmentManualEntry == null) {
        break missingView;
      }

      missingId = "environmentSpinner";
      Spinner environmentSpinner = rootView.findViewById(R.id.environmentSpinner);
      if (environmentSpinner == null) {
        break missingView;
      }

      missingId = "environmentTextInputLayout";
      TextInputLayout environmentTextInputLayout = rootView.findViewById(R.id.environmentTextInputLayout);
      if (environmentTextInputLayout == null) {
        break missingView;
      }

      missingId = "headlineImage";
      ImageView headlineImage = rootView.findViewById(R.id.headlineImage);
      if (headlineImage == null) {
        break missingView;
      }

      missingId = "homeScreenDivider";
      View homeScreenDivider = rootView.findViewById(R.id.homeScreenDivider);
      if (homeScreenDivider == null) {
        break missingView;
      }

      missingId = "loginButton";
      Button loginButton = rootView.findViewById(R.id.loginButton);
      if (loginButton == null) {
        break missingView;
      }

      missingId = "signUpButton";
      Button signUpButton = rootView.findViewById(R.id.signUpButton);
      if (signUpButton == null) {
        break missingView;
      }

      missingId = "tagLineText";
      TextView tagLineText = rootView.findViewById(R.id.tagLineText);
      if (tagLineText == null) {
        break missingView;
      }

      // The root must itself be a RelativeLayout; any other view type makes this cast throw
      // ClassCastException even when every child was found.
      return new ActivityLoggedOutBinding((RelativeLayout) rootView, abTestLink, buttonLayout,
          debugConfig, descriptionText, environmentManualEntry, environmentSpinner,
          environmentTextInputLayout, headlineImage, homeScreenDivider, loginButton, signUpButton,
          tagLineText);
    }
    // For example, if every lookup before loginButton succeeds and that one fails, the message
    // reads "Missing required view with ID: loginButton".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
