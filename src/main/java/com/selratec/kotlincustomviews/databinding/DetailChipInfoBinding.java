/*
 * Binds a layout that is inflated straight into a required parent, so that parent becomes the
 * binding's root. bind then looks up a ContactIconView and two TextViews in the order contactIcon,
 * mainLabel, subtitle. It throws a NullPointerException naming the first one it cannot find.
 */
package com.selratec.kotlincustomviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.selratec.kotlincustomviews.ContactIconView;
import com.selratec.kotlincustomviews.R;

public final class DetailChipInfoBinding implements ViewBinding {
  private final View rootView;

  public final ContactIconView contactIcon;

  public final TextView mainLabel;

  public final TextView subtitle;

  private DetailChipInfoBinding(View rootView, ContactIconView contactIcon, TextView mainLabel,
      TextView subtitle) {
    this.rootView = rootView;
    this.contactIcon = contactIcon;
    this.mainLabel = mainLabel;
    this.subtitle = subtitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static DetailChipInfoBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // The layout's views are added to parent as part of inflation, so parent cannot be null; this
    // check fails before any inflation work is done.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.detail_chip_info, parent);
    // Returning bind(parent), rather than binding a new root, means the lookups search the whole
    // parent. For example, if parent already held another view with the subtitle ID in an earlier
    // child, that view could be the one bound.
    return bind(parent);
  }

  public static DetailChipInfoBinding bind(View rootView) {
    String missingId;
    missingId: {
      missingId = "contactIcon";
      ContactIconView contactIcon = rootView.findViewById(R.id.contactIcon);
      if (contactIcon == null) {
        break missingId;
      }

      missingId = "mainLabel";
      TextView mainLabel = rootView.findViewById(R.id.mainLabel);
      if (mainLabel == null) {
        break missingId;
      }

      missingId = "subtitle";
      TextView subtitle = rootView.findViewById(R.id.subtitle);
      if (subtitle == null) {
        break missingId;
      }

      return new DetailChipInfoBinding(rootView, contactIcon, mainLabel, subtitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
