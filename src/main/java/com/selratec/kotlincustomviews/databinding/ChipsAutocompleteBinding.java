/*
 * Binds a layout by inflating it directly into a non-null parent, then resolving a RecyclerView
 * and an underline View inside that parent. The parent doubles as the binding's root, so getRoot
 * returns the caller's view group rather than a view created here.
 */
package com.selratec.kotlincustomviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selratec.kotlincustomviews.R;

public final class ChipsAutocompleteBinding implements ViewBinding {
  private final View rootView;

  public final RecyclerView chipsLayout;

  public final View underline;

  private ChipsAutocompleteBinding(View rootView, RecyclerView chipsLayout, View underline) {
    this.rootView = rootView;
    this.chipsLayout = chipsLayout;
    this.underline = underline;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ChipsAutocompleteBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the inflated views to it at once,
    // which is why parent is checked first.
    inflater.inflate(R.layout.chips_autocomplete, parent);
    return bind(parent);
  }

  public static ChipsAutocompleteBinding bind(View rootView) {
    String missingId;
    // chipsLayout is checked before underline, so whichever of the two is absent first is the name
    // put into the exception.
    missingId: {
      missingId = "chipsLayout";
      RecyclerView chipsLayout = rootView.findViewById(R.id.chips_layout);
      if (chipsLayout == null) {
        break missingId;
      }

      missingId = "underline";
      View underline = rootView.findViewById(R.id.underline);
      if (underline == null) {
        break missingId;
      }

      // No cast is needed here, since the root is kept as a plain View.
      return new ChipsAutocompleteBinding(rootView, chipsLayout, underline);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
