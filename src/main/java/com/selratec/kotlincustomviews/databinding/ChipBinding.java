/*
 * Binds a layout whose root is a ChipView, exposing that root and the ChipView found by the
 * chipView ID. inflate creates the view detached, adds it to parent on request, then passes it to
 * bind. bind looks the view up and throws a NullPointerException if it is missing.
 */
package com.selratec.kotlincustomviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.selratec.kotlincustomviews.ChipView;
import com.selratec.kotlincustomviews.R;

public final class ChipBinding implements ViewBinding {
  private final ChipView rootView;

  public final ChipView chipView;

  private ChipBinding(ChipView rootView, ChipView chipView) {
    this.rootView = rootView;
    this.chipView = chipView;
  }

  @Override
  public ChipView getRoot() {
    return rootView;
  }

  public static ChipBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChipBinding bind(View rootView) {
    String missingId;
    missingId: {
      missingId = "chipView";
      ChipView chipView = rootView.findViewById(R.id.chipView);
      if (chipView == null) {
        break missingId;
      }

      // The cast demands a ChipView root; any other root type throws ClassCastException here, even
      // though the ID lookup already succeeded.
      return new ChipBinding((ChipView) rootView, chipView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
