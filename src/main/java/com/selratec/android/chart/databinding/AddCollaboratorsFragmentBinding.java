/*
 * Holds typed references to the twenty required views of the add_collaborators_fragment layout,
 * found once so callers use fields instead of ID lookups. inflate builds the layout, optionally
 * attaches it by hand, and passes the root to bind. bind checks each ID in field order and throws
 * a NullPointerException naming the first one absent, so only one missing view is reported per
 * call. The private constructor runs only after every lookup succeeds, so no field is ever null.
 * getRoot returns the ConstraintLayout at the top of the layout.
 */
package com.selratec.android.chart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.selratec.collaborators.R;
import com.selratec.kotlincustomviews.ChipsAutoCompleteView;

public final class AddCollaboratorsFragmentBinding implements ViewBinding {
    /**
     * Each public view is final and assigned once by the constructor, so it stays bound to the
     * same view for the life of the binding.
     */
    public final ScrollView addCollaboratorRoot;
    public final ChipsAutoCompleteView chipsInput;
    public final View collabDivider;
    public final ImageView collabsImage;
    public final Button connectContactsText;
    public final ConstraintLayout connectContactsView;
    public final FlexboxLayout contactEdit;
    public final TextView errorMessage;
    public final TextView inputLabel;
    public final ImageView permissionImage;
    public final TextView permissionText;
    public final LinearLayout permissionsChange;
    public final ProgressBar progressSharesPage;
    public final TextView rememberEmailText;
    public final Button sendButton;
    public final LinearLayout sharedLinkButton;
    public final RelativeLayout sharesPageButton;
    public final TextView sharesPageText;
    public final Toolbar toolbar;
    public final TextView trustedDomainsButton;
    /**
     * The top view is kept private and exposed only through getRoot, typed as the ConstraintLayout
     * that bind casts it to.
     */
    private final ConstraintLayout rootView;

    /**
     * The constructor is private, so instances come only from bind, after all twenty arguments
     * were checked for null.
     */
    private AddCollaboratorsFragmentBinding(ConstraintLayout rootView, ScrollView addCollaboratorRoot,
            ChipsAutoCompleteView chipsInput, View collabDivider, ImageView collabsImage,
            Button connectContactsText, ConstraintLayout connectContactsView,
            FlexboxLayout contactEdit, TextView errorMessage, TextView inputLabel,
            ImageView permissionImage, TextView permissionText, LinearLayout permissionsChange,
            ProgressBar progressSharesPage, TextView rememberEmailText, Button sendButton,
            LinearLayout sharedLinkButton, RelativeLayout sharesPageButton,
            TextView sharesPageText, Toolbar toolbar, TextView trustedDomainsButton) {
        this.rootView = rootView;
        this.addCollaboratorRoot = addCollaboratorRoot;
        this.chipsInput = chipsInput;
        this.collabDivider = collabDivider;
        this.collabsImage = collabsImage;
        this.connectContactsText = connectContactsText;
        this.connectContactsView = connectContactsView;
        this.contactEdit = contactEdit;
        this.errorMessage = errorMessage;
        this.inputLabel = inputLabel;
        this.permissionImage = permissionImage;
        this.permissionText = permissionText;
        this.permissionsChange = permissionsChange;
        this.progressSharesPage = progressSharesPage;
        this.rememberEmailText = rememberEmailText;
        this.sendButton = sendButton;
        this.sharedLinkButton = sharedLinkButton;
        this.sharesPageButton = sharesPageButton;
        this.sharesPageText = sharesPageText;
        this.toolbar = toolbar;
        this.trustedDomainsButton = trustedDomainsButton;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers get the concrete root
     * without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * There is only one inflate overload here. A caller with no parent passes null with
     * attachToParent false, which leaves the root detached and without parent-derived layout
     * parameters.
     */
    public static AddCollaboratorsFragmentBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passes false so the inflater returns the inflated root instead of the parent. The
        // parent, when present, still shapes the layout parameters, and attaching happens by hand
        // below.
        View root = inflater.inflate(R.layout.add_collaborators_fragment, parent, false);
        // A null parent with attachToParent true throws a NullPointerException here, after
        // inflation has already completed.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose subtree holds all twenty required IDs. A null rootView throws on the
     * first findViewById call. Each found child must match its field's type, since the assignment
     * casts it, and the root must be a ConstraintLayout for the final cast.
     */
    public static AddCollaboratorsFragmentBinding bind(View rootView) {
        // Leaves the block with the name of the first required view that is missing.
        String missingId;
        missingView: {
            // The name is set before each lookup so that a break carries exactly the view just
            // searched for. For example, if send_button is missing, the checks pass through
            // rememberEmailText, break at sendButton, and the message names sendButton.
            missingId = "addCollaboratorRoot";
            // Typed as ScrollView, which cannot also be the ConstraintLayout root, so a successful
            // bind always yields a view distinct from getRoot here.
            ScrollView addCollaboratorRoot = rootView.findViewById(R.id.add_collaborator_root);
            if (addCollaboratorRoot == null) {
                break missingView;
            }

            missingId = "chipsInput";
            ChipsAutoCompleteView chipsInput = rootView.findViewById(R.id.chips_input);
            if (chipsInput == null) {
                break missingView;
            }

            missingId = "collabDivider";
            View collabDivider = rootView.findViewById(R.id.collab_divider);
            if (collabDivider == null) {
                break missingView;
            }

            missingId = "collabsImage";
            ImageView collabsImage = rootView.findViewById(R.id.collabs_image);
            if (collabsImage == null) {
                break missingView;
            }

            missingId = "connectContactsText";
            // Typed as Button, so the view under connect_contacts_text must be a Button or a
            // subclass. A view of another class throws ClassCastException instead of taking the
            // missing-view path.
            Button connectContactsText = rootView.findViewById(R.id.connect_contacts_text);
            if (connectContactsText == null) {
                break missingView;
            }

            missingId = "connectContactsView";
            ConstraintLayout connectContactsView = rootView.findViewById(R.id.connect_contacts_view);
            if (connectContactsView == null) {
                break missingView;
            }

            missingId = "contactEdit";
            FlexboxLayout contactEdit = rootView.findViewById(R.id.contact_edit);
            if (contactEdit == null) {
                break missingView;
            }

            missingId = "errorMessage";
            // Names R by its full package, which is the same class imported above, so this ID
            // resolves exactly like the others.
            TextView errorMessage = rootView.findViewById(com.selratec.collaborators.R.id.error_message);
            if (errorMessage == null) {
                break missingView;
            }

            missingId = "inputLabel";
            TextView inputLabel = rootView.findViewById(R.id.input_label);
            if (inputLabel == null) {
                break missingView;
            }

            missingId = "permissionImage";
            ImageView permissionImage = rootView.findViewById(R.id.permission_image);
            if (permissionImage == null) {
                break missingView;
            }

            missingId = "permissionText";
            TextView permissionText = rootView.findViewById(R.id.permission_text);
            if (permissionText == null) {
                break missingView;
            }

            missingId = "permissionsChange";
            LinearLayout permissionsChange = rootView.findViewById(R.id.permissions_change);
            if (permissionsChange == null) {
                break missingView;
            }

            missingId = "progressSharesPage";
            ProgressBar progressSharesPage = rootView.findViewById(R.id.progress_shares_page);
            if (progressSharesPage == null) {
                break missingView;
            }

            missingId = "rememberEmailText";
            TextView rememberEmailText = rootView.findViewById(R.id.remember_email_text);
            if (rememberEmailText == null) {
                break missingView;
            }

            missingId = "sendButton";
            Button sendButton = rootView.findViewById(R.id.send_button);
            if (sendButton == null) {
                break missingView;
            }

            missingId = "sharedLinkButton";
            LinearLayout sharedLinkButton = rootView.findViewById(R.id.shared_link_button);
            if (sharedLinkButton == null) {
                break missingView;
            }

            missingId = "sharesPageButton";
            RelativeLayout sharesPageButton = rootView.findViewById(R.id.shares_page_button);
            if (sharesPageButton == null) {
                break missingView;
            }

            missingId = "sharesPageText";
            TextView sharesPageText = rootView.findViewById(R.id.shares_page_text);
            if (sharesPageText == null) {
                break missingView;
            }

            missingId = "toolbar";
            // Typed as the androidx.appcompat Toolbar, so a platform android.widget.Toolbar under
            // this ID fails the cast rather than binding.
            Toolbar toolbar = rootView.findViewById(R.id.toolbar);
            if (toolbar == null) {
                break missingView;
            }

            missingId = "trustedDomainsButton";
            TextView trustedDomainsButton = rootView.findViewById(R.id.trusted_domains_button);
            if (trustedDomainsButton == null) {
                break missingView;
            }

            // Reached only after all twenty lookups succeed. The ConstraintLayout cast of rootView
            // comes last, so a wrong root type surfaces only once every child has been found.
            return new AddCollaboratorsFragmentBinding((ConstraintLayout) rootView, addCollaboratorRoot, chipsInput, collabDivider, collabsImage, connectContactsText, connectContactsView, contactEdit, errorMessage, inputLabel, permissionImage, permissionText, permissionsChange, progressSharesPage, rememberEmailText, sendButton, sharedLinkButton, sharesPageButton, sharesPageText, toolbar, trustedDomainsButton);
        }
        // Reachable only through a break. With add_collaborator_root absent, the message is
        // Missing required view with ID: addCollaboratorRoot, and no later view is checked.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
