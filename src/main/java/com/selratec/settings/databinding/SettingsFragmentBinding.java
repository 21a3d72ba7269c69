/*
 * Typed access to the views of the settings_fragment layout, taken from this module's R while
 * several views are StackedTextView from another package. inflate builds the layout and calls
 * bind, and bind can also take an existing root. bind looks up the seven required views in a fixed
 * order and returns one instance holding all of them, or it throws for the first view it cannot
 * find. Fields are assigned once in the private constructor, and getRoot returns the LinearLayout
 * top view.
 */
package com.selratec.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.selratec.kotlincustomviews.StackedTextView;
import com.selratec.settings.R;

public final class SettingsFragmentBinding {
  /**
   * Top view of the layout, exposed through getRoot; bind casts the given root to LinearLayout, so
   * another root type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StackedTextView appVersionPreference;

  @NonNull
  public final StackedTextView emailPreference;

  @NonNull
  public final StackedTextView environmentPreference;

  @NonNull
  public final Button privacyPolicyViewButton;

  @NonNull
  public final Toolbar settingsToolbar;

  @NonNull
  public final Button userSettingsViewButton;

  @NonNull
  public final StackedTextView userUriPreference;

  private SettingsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull StackedTextView appVersionPreference, @NonNull StackedTextView emailPreference,
      @NonNull StackedTextView environmentPreference, @NonNull Button privacyPolicyViewButton,
      @NonNull Toolbar settingsToolbar, @NonNull Button userSettingsViewButton,
      @NonNull StackedTextView userUriPreference) {
    this.rootView = rootView;
    this.appVersionPreference = appVersionPreference;
    this.emailPreference = emailPreference;
    this.environmentPreference = environmentPreference;
    this.privacyPolicyViewButton = privacyPolicyViewButton;
    this.settingsToolbar = settingsToolbar;
    this.userSettingsViewButton = userSettingsViewButton;
    this.userUriPreference = userUriPreference;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the parent only shapes the root's layout params, and the
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsFragmentBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if it is missing.
    String missingId;
    // Each step records its camel-case field name before the lookup, while the ids use snake case.
    // If R.id.settings_toolbar is absent, the first four checks pass, the break leaves missingId
    // as "settingsToolbar", and the throw below reports that name.
    missingId: {
      missingId = "appVersionPreference";
      StackedTextView appVersionPreference = rootView.findViewById(R.id.app_version_preference);
      if (appVersionPreference == null) {
        break missingId;
      }

      missingId = "emailPreference";
      StackedTextView emailPreference = rootView.findViewById(R.id.email_preference);
      if (emailPreference == null) {
        break missingId;
      }

      missingId = "environmentPreference";
      StackedTextView environmentPreference = rootView.findViewById(R.id.environment_preference);
      if (environmentPreference == null) {
        break missingId;
      }

      missingId = "privacyPolicyViewButton";
      Button privacyPolicyViewButton = rootView.findViewById(R.id.privacy_policy_view_button);
      if (privacyPolicyViewButton == null) {
        break missingId;
      }

      missingId = "settingsToolbar";
      Toolbar settingsToolbar = rootView.findViewById(R.id.settings_toolbar);
      if (settingsToolbar == null) {
        break missingId;
      }

      missingId = "userSettingsViewButton";
      Button userSettingsViewButton = rootView.findViewById(R.id.user_settings_view_button);
      if (userSettingsViewButton == null) {
        break missingId;
      }

      missingId = "userUriPreference";
      StackedTextView userUriPreference = rootView.findViewById(R.id.user_uri_preference);
      if (userUriPreference == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null, so every public field of the new
      // instance is set.
      return new SettingsFragmentBinding((LinearLayout) rootView, appVersionPreference,
          emailPreference, environmentPreference, privacyPolicyViewButton, settingsToolbar,
          userSettingsViewButton, userUriPreference);
    }
    // Only a break gets here, so missingId always names the first view that findViewById could not
    // find.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
