/*
 * Holds typed references to the twelve child views of a layout whose root is a LinearLayout.
 * inflate turns the layout into views and passes the root to bind. bind looks up each child by ID
 * in a fixed order, stops at the first one it cannot find and throws; otherwise it builds the
 * binding in one step. Callers read the views through the public final fields and reach the top
 * view through getRoot, which returns the same LinearLayout that bind was given.
 */
package com.selratec.collaborators.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selratec.collaborators.R;

public final class LinkFragmentBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView advancedHeader;

  public final NestedScrollView linkFragmentRoot;

  public final Button linkShareButton;

  public final SwitchCompat multiUseLink;

  public final TextView multiUseLinkWarning;

  public final LinearLayout multiUseWrapper;

  public final TextView permissionsHeader;

  public final RecyclerView permissionsList;

  public final SwitchCompat restrictedToAccountSwitch;

  public final TextView restrictedToAccountSwitchText;

  public final LinearLayout restrictedToAccountWrapper;

  public final Toolbar toolbar;

  private LinkFragmentBinding(LinearLayout rootView, TextView advancedHeader,
      NestedScrollView linkFragmentRoot, Button linkShareButton, SwitchCompat multiUseLink,
      TextView multiUseLinkWarning, LinearLayout multiUseWrapper, TextView permissionsHeader,
      RecyclerView permissionsList, SwitchCompat restrictedToAccountSwitch,
      TextView restrictedToAccountSwitchText, LinearLayout restrictedToAccountWrapper,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.advancedHeader = advancedHeader;
    this.linkFragmentRoot = linkFragmentRoot;
    this.linkShareButton = linkShareButton;
    this.multiUseLink = multiUseLink;
    this.multiUseLinkWarning = multiUseLinkWarning;
    this.multiUseWrapper = multiUseWrapper;
    this.permissionsHeader = permissionsHeader;
    this.permissionsList = permissionsList;
    this.restrictedToAccountSwitch = restrictedToAccountSwitch;
    this.restrictedToAccountSwitchText = restrictedToAccountSwitchText;
    this.restrictedToAccountWrapper = restrictedToAccountWrapper;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LinkFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false for attachToRoot still lets the inflater use parent to build the root's layout
    // params, but leaves adding the view to the caller. With a null parent, the root gets no
    // layout params from a parent.
    View root = inflater.inflate(R.layout.link_fragment, parent, false);
    // The view is added only here, after inflation. Passing attachToParent true with a null parent
    // fails on addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LinkFragmentBinding bind(View rootView) {
    String missingId;
    // Each step records the name of the view it is about to look up before searching. A break out
    // of this labelled block therefore leaves missingId naming exactly the first view not found.
    // For example, if only toolbar is absent, the eleven earlier lookups succeed and the message
    // ends with toolbar.
    missingId: {
      missingId = "advancedHeader";
      TextView advancedHeader = rootView.findViewById(R.id.advancedHeader);
      if (advancedHeader == null) {
        break missingId;
      }

      missingId = "linkFragmentRoot";
      NestedScrollView linkFragmentRoot = rootView.findViewById(R.id.linkFragmentRoot);
      if (linkFragmentRoot == null) {
        break missingId;
      }

      missingId = "linkShareButton";
      Button linkShareButton = rootView.findViewById(R.id.linkShareButton);
      if (linkShareButton == null) {
        break missingId;
      }

      missingId = "multiUseLink";
      SwitchCompat multiUseLink = rootView.findViewById(R.id.multiUseLink);
      if (multiUseLink == null) {
        break missingId;
      }

      missingId = "multiUseLinkWarning";
      TextView multiUseLinkWarning = rootView.findViewById(R.id.multiUseLinkWarning);
      if (multiUseLinkWarning == null) {
        break missingId;
      }

      missingId = "multiUseWrapper";
      LinearLayout multiUseWrapper = rootView.findViewById(R.id.multiUseWrapper);
      if (multiUseWrapper == null) {
        break missingId;
      }

      missingId = "permissionsHeader";
      TextView permissionsHeader = rootView.findViewById(R.id.permissionsHeader);
      if (permissionsHeader == null) {
        break missingId;
      }

      missingId = "permissionsList";
      RecyclerView permissionsList = rootView.findViewById(R.id.permissionsList);
      if (permissionsList == null) {
        break missingId;
      }

      missingId = "restrictedToAccountSwitch";
      // The camelCase name stored in missingId differs from the snake_case resource ID used for
      // the lookup, so the exception message names the field, not the layout ID.
      SwitchCompat restrictedToAccountSwitch =
          rootView.findViewById(R.id.restricted_to_account_switch);
      if (restrictedToAccountSwitch == null) {
        break missingId;
      }

      missingId = "restrictedToAccountSwitchText";
      TextView restrictedToAccountSwitchText =
          rootView.findViewById(R.id.restricted_to_account_switch_text);
      if (restrictedToAccountSwitchText == null) {
        break missingId;
      }

      missingId = "restrictedToAccountWrapper";
      LinearLayout restrictedToAccountWrapper =
          rootView.findViewById(R.id.restricted_to_account_wrapper);
      if (restrictedToAccountWrapper == null) {
        break missingId;
      }

      missingId = "toolbar";
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view. The cast requires the bound root to be
      // a LinearLayout and throws ClassCastException otherwise.
      return new LinkFragmentBinding((LinearLayout) rootView, advancedHeader, linkFragmentRoot,
          linkShareButton, multiUseLink, multiUseLinkWarning, multiUseWrapper, permissionsHeader,
          permissionsList, restrictedToAccountSwitch, restrictedToAccountSwitchText,
          restrictedToAccountWrapper, toolbar);
    }
    // Only a break from the block above gets here, so the message always carries the name set just
    // before the failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
