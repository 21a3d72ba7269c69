/*
 * Holds typed references to the views of the activity_logged_out layout, so callers read fields
 * instead of searching by ID. Both inflate overloads build the layout and pass its root to bind.
 * bind looks up each required child in a fixed order and throws a NullPointerException naming the
 * first one that is absent. The private constructor runs only after every lookup succeeds, so no
 * field is ever null, and getRoot returns the top RelativeLayout.
 */
package com.selratec.android.chart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.selratec.collaborators.R;
import com.selratec.kotlincustomviews.EditTextWithButton;

public final class ActivityLoggedOutBinding implements ViewBinding {
    /**
     * Each public view is final and set once by the constructor, so callers read it directly and
     * it cannot be replaced afterwards.
     */
    public final LinearLayout buttonLayout;
    public final SwitchCompat compiled;
    public final TextView descriptionText;
    public final EditTextWithButton environmentManualEntry;
    public final Spinner environmentSpinner;
    public final TextInputLayout environmentTextInputLayout;
    public final ImageView headlineImage;
    public final View homeScreenDivider;
    public final Button loginButton;
    public final LinearLayout manualEnvironmentLayout;
    public final Button signUpButton;
    public final TextView tagLineText;
    /**
     * The layout's top view is kept private and exposed only through getRoot, typed as the
     * RelativeLayout that bind casts it to.
     */
    private final RelativeLayout rootView;

    /**
     * The constructor is private, so instances come only from bind, which has already checked
     * every argument for null.
     */
    private ActivityLoggedOutBinding(RelativeLayout rootView, LinearLayout buttonLayout,
            SwitchCompat compiled, TextView descriptionText,
            EditTextWithButton environmentManualEntry, Spinner environmentSpinner,
            TextInputLayout environmentTextInputLayout, ImageView headlineImage,
            View homeScreenDivider, Button loginButton, LinearLayout manualEnvironmentLayout,
            Button signUpButton, TextView tagLineText) {
        this.rootView = rootView;
        this.buttonLayout = buttonLayout;
        this.compiled = compiled;
        this.descriptionText = descriptionText;
        this.environmentManualEntry = environmentManualEntry;
        this.environmentSpinner = environmentSpinner;
        this.environmentTextInputLayout = environmentTextInputLayout;
        this.headlineImage = headlineImage;
        this.homeScreenDivider = homeScreenDivider;
        this.loginButton = loginButton;
        this.manualEnvironmentLayout = manualEnvironmentLayout;
        this.signUpButton = signUpButton;
        this.tagLineText = tagLineText;
    }

    /**
     * Narrows the ViewBinding return type to RelativeLayout, so callers get the concrete root
     * without a cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent-derived layout parameters and stays
     * detached until the caller adds it somewhere.
     */
    public static ActivityLoggedOutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLoggedOutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always passes false, so the inflater returns the inflated root rather than the parent.
        // The parent still supplies layout parameters, and attaching is done by hand just below.
        View root = inflater.inflate(R.layout.activity_logged_out, parent, false);
        // With attachToParent true, a null parent fails here with a NullPointerException after
        // inflation has already run.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose subtree holds all twelve required IDs. Each child must match its
     * field's type, or the assignment throws ClassCastException, and the root itself must be a
     * RelativeLayout for the final cast.
     */
    public static ActivityLoggedOutBinding bind(View rootView) {
        // Leaves the block with the name of the first required view that is missing.
        String missingId;
        missingView: {
            // The name is set before each lookup so that a break reports exactly the view just
            // searched for. For example, if login_button is absent, the checks pass through
            // homeScreenDivider, break at loginButton, and the thrown message ends in loginButton.
            missingId = "buttonLayout";
            LinearLayout buttonLayout = rootView.findViewById(R.id.button_layout);
            if (buttonLayout == null) {
                break missingView;
            }

            missingId = "compiled";
            SwitchCompat compiled = rootView.findViewById(R.id.compiled);
            if (compiled == null) {
                break missingView;
            }

            missingId = "descriptionText";
            TextView descriptionText = rootView.findViewById(R.id.description_text);
            if (descriptionText == null) {
                break missingView;
            }

            missingId = "environmentManualEntry";
            EditTextWithButton environmentManualEntry = rootView.findViewById(R.id.environment_manual_entry);
            if (environmentManualEntry == null) {
                break missingView;
            }

            missingId = "environmentSpinner";
            Spinner environmentSpinner = rootView.findViewById(R.id.environment_spinner);
            if (environmentSpinner == null) {
                break missingView;
            }

            missingId = "environmentTextInputLayout";
            TextInputLayout environmentTextInputLayout = rootView.findViewById(R.id.environment_text_input_layout);
            if (environmentTextInputLayout == null) {
                break missingView;
            }

            missingId = "headlineImage";
            ImageView headlineImage = rootView.findViewById(R.id.headline_image);
            if (headlineImage == null) {
                break missingView;
            }

            missingId = "homeScreenDivider";
            View homeScreenDivider = rootView.findViewById(R.id.home_screen_divider);
            if (homeScreenDivider == null) {
                break missingView;
            }

            missingId = "loginButton";
            Button loginButton = rootView.findViewById(R.id.login_button);
            if (loginButton == null) {
                break missingView;
            }

            missingId = "manualEnvironmentLayout";
            LinearLayout manualEnvironmentLayout = rootView.findViewById(R.id.manual_environment_layout);
            if (manualEnvironmentLayout == null) {
                break missingView;
            }

            missingId = "signUpButton";
            Button signUpButton = rootView.findViewById(R.id.sign_up_button);
            if (signUpButton == null) {
                break missingView;
            }

            missingId = "tagLineText";
            TextView tagLineText = rootView.findViewById(R.id.tag_line_text);
            if (tagLineText == null) {
                break missingView;
            }

            // Reached only when all twelve lookups returned non-null; the RelativeLayout cast of
            // the root happens only here.
            return new ActivityLoggedOutBinding((RelativeLayout) rootView, buttonLayout, compiled,
                    descriptionText, environmentManualEntry, environmentSpinner,
                    environmentTextInputLayout, headlineImage, homeScreenDivider, loginButton,
                    manualEnvironmentLayout, signUpButton, tagLineText);
        }
        // Reachable only through a break. With button_layout absent, the message is Missing
        // required view with ID: buttonLayout, and any views after the first missing one are never
        // checked.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
