/*
 * Binds a layout that is inflated straight into a required parent, so the binding's root is that
 * parent rather than a view of its own. bind then fetches the ContactIconView chipIcon and the
 * TextView chipName from it, throwing on the first one missing.
 */
package com.selratec.kotlincustomviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.selratec.kotlincustomviews.ContactIconView;
import com.selratec.kotlincustomviews.R;

public final class ChipViewBinding implements ViewBinding {
  private final View rootView;

  public final ContactIconView chipIcon;

  public final TextView chipName;

  private ChipViewBinding(View rootView, ContactIconView chipIcon, TextView chipName) {
    this.rootView = rootView;
    this.chipIcon = chipIcon;
    this.chipName = chipName;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ChipViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // There is no detached mode: the children are added to parent during inflation. A null parent
    // is therefore rejected up front with a NullPointerException whose message is parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.chip_view, parent);
    // bind receives parent, so getRoot returns the caller's own view group. The lookups also
    // search all of parent's children, including any it held before this inflation.
    return bind(parent);
  }

  public static ChipViewBinding bind(View rootView) {
    String missingId;
    missingId: {
      missingId = "chipIcon";
      ContactIconView chipIcon = rootView.findViewById(R.id.chipIcon);
      if (chipIcon == null) {
        break missingId;
      }

      missingId = "chipName";
      TextView chipName = rootView.findViewById(R.id.chipName);
      if (chipName == null) {
        break missingId;
      }

      return new ChipViewBinding(rootView, chipIcon, chipName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
