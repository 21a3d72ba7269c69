/*
 * Binds a list item layout whose root is a DetailChipView and exposes a DetailChipView found by ID
 * within it. inflate creates the item without attaching it, then adds it to parent only when
 * attachToParent is true. bind throws a NullPointerException if the ID lookup fails.
 */
package com.selratec.kotlincustomviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.selratec.kotlincustomviews.DetailChipView;
import com.selratec.kotlincustomviews.R;

public final class ChipsListItemBinding implements ViewBinding {
  private final DetailChipView rootView;

  public final DetailChipView chipListDetailChipView;

  private ChipsListItemBinding(DetailChipView rootView, DetailChipView chipListDetailChipView) {
    this.rootView = rootView;
    this.chipListDetailChipView = chipListDetailChipView;
  }

  @Override
  public DetailChipView getRoot() {
    return rootView;
  }

  public static ChipsListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Here parent only supplies layout params. Attaching is decided by attachToParent below, so
    // passing false leaves the view unattached for a container to add later.
    View root = inflater.inflate(R.layout.chips_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChipsListItemBinding bind(View rootView) {
    String missingId;
    missingId: {
      missingId = "chipListDetailChipView";
      DetailChipView chipListDetailChipView =
          rootView.findViewById(R.id.chip_list_detail_chip_view);
      if (chipListDetailChipView == null) {
        break missingId;
      }

      // Both fields may be the same object when the root itself carries the looked-up ID, since
      // findViewById includes the view it is called on. The cast requires a DetailChipView root.
      return new ChipsListItemBinding((DetailChipView) rootView, chipListDetailChipView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
