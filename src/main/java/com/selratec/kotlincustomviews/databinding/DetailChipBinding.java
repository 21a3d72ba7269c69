/*
 * Binds a layout rooted in a DetailChipView to an ImageButton and a DetailChipView looked up by
 * ID. inflate builds the tree, using parent only for layout params, adds it to parent when asked,
 * and forwards to bind. bind checks closeButton before detailChipView and throws a
 * NullPointerException naming whichever is absent first.
 */
package com.selratec.kotlincustomviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.viewbinding.ViewBinding;

import com.selratec.kotlincustomviews.DetailChipView;
import com.selratec.kotlincustomviews.R;

public final class DetailChipBinding implements ViewBinding {
  private final DetailChipView rootView;

  public final ImageButton closeButton;

  public final DetailChipView detailChipView;

  private DetailChipBinding(DetailChipView rootView, ImageButton closeButton,
      DetailChipView detailChipView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.detailChipView = detailChipView;
  }

  @Override
  public DetailChipView getRoot() {
    return rootView;
  }

  public static DetailChipBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.detail_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DetailChipBinding bind(View rootView) {
    String missingId;
    // If closeButton is missing, detailChipView is never searched, so the message reports only
    // closeButton even when both are absent.
    missingId: {
      missingId = "closeButton";
      ImageButton closeButton = rootView.findViewById(R.id.closeButton);
      if (closeButton == null) {
        break missingId;
      }

      missingId = "detailChipView";
      DetailChipView detailChipView = rootView.findViewById(R.id.detail_chip_view);
      if (detailChipView == null) {
        break missingId;
      }

      // The binding is constructed only after both lookups succeed. The root must be a
      // DetailChipView, or the cast throws ClassCastException.
      return new DetailChipBinding((DetailChipView) rootView, closeButton, detailChipView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
