/*
 * Binds the empty_state layout, which is inflated directly into a caller's ViewGroup. inflate
 * attaches the layout to parent, and bind then finds an icon and a text view inside that parent.
 * getRoot returns the parent itself, so callers reach the icon and text only through the fields.
 */
package com.selratec.kotlincustomviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.selratec.kotlincustomviews.R;

public final class EmptyStateBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView emptyStateIcon;

  @NonNull
  public final TextView emptyStateText;

  private EmptyStateBinding(@NonNull View rootView, @NonNull ImageView emptyStateIcon,
      @NonNull TextView emptyStateText) {
    this.rootView = rootView;
    this.emptyStateIcon = emptyStateIcon;
    this.emptyStateText = emptyStateText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.empty_state, parent);
    // The binding wraps parent itself, so getRoot later returns the caller's ViewGroup and the
    // lookups search all of its children.
    return bind(parent);
  }

  @NonNull
  public static EmptyStateBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    // The icon is checked before the text, so a missing icon ends the checks before the text is
    // looked up.
    missingId: {
      missingId = "emptyStateIcon";
      ImageView emptyStateIcon = rootView.findViewById(R.id.emptyStateIcon);
      if (emptyStateIcon == null) {
        break missingId;
      }

      missingId = "emptyStateText";
      TextView emptyStateText = rootView.findViewById(R.id.emptyStateText);
      if (emptyStateText == null) {
        break missingId;
      }

      return new EmptyStateBinding(rootView, emptyStateIcon, emptyStateText);
    }
    // Reached only through break, with missingId set to the first view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
