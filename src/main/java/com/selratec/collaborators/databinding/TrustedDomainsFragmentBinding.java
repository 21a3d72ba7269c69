/*
 * Binds a layout whose root is a LinearLayout holding a RecyclerView and a Toolbar, exposing both
 * through typed fields. inflate creates the views detached, adds them to parent only when asked,
 * then calls bind. bind fetches both children by ID and fails with a NullPointerException naming
 * the first one missing.
 */
package com.selratec.collaborators.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selratec.collaborators.R;

public final class TrustedDomainsFragmentBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclerView domainsList;

  public final Toolbar trustedDomainsToolbar;

  private TrustedDomainsFragmentBinding(LinearLayout rootView, RecyclerView domainsList,
      Toolbar trustedDomainsToolbar) {
    this.rootView = rootView;
    this.domainsList = domainsList;
    this.trustedDomainsToolbar = trustedDomainsToolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static TrustedDomainsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.trusted_domains_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TrustedDomainsFragmentBinding bind(View rootView) {
    String missingId;
    // The list is looked up before the toolbar, so when both are absent the message names
    // domainsList.
    missingId: {
      missingId = "domainsList";
      RecyclerView domainsList = rootView.findViewById(R.id.domains_list);
      if (domainsList == null) {
        break missingId;
      }

      missingId = "trustedDomainsToolbar";
      Toolbar trustedDomainsToolbar = rootView.findViewById(R.id.trusted_domains_toolbar);
      if (trustedDomainsToolbar == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed; otherwise
      // ClassCastException is thrown after both lookups passed.
      return new TrustedDomainsFragmentBinding((LinearLayout) rootView, domainsList,
          trustedDomainsToolbar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
