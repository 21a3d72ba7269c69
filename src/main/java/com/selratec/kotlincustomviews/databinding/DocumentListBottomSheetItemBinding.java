/*
 * Wraps the document_list_bottom_sheet_item layout. inflate creates the views and passes the root
 * to bind, which finds the actionIcon and actionName children and stores them in final fields next
 * to the root. Callers then use those fields instead of calling findViewById again. getRoot
 * returns the LinearLayout for placing the item in a container.
 */
package com.selratec.kotlincustomviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selratec.kotlincustomviews.R;

public final class DocumentListBottomSheetItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final TextView actionName;

  private DocumentListBottomSheetItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView actionIcon, @NonNull TextView actionName) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.actionName = actionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentListBottomSheetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent fixed at false still lets parent supply layout params. The
    // optional addView then attaches that same root, so the binding wraps the inflated item and
    // never the parent.
    View root = inflater.inflate(R.layout.document_list_bottom_sheet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentListBottomSheetItemBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    // The labeled block lets any failed lookup jump straight to the single throw below, with
    // missingId naming the view. The root is cast to LinearLayout, so a root of another type
    // throws ClassCastException.
    missingId: {
      missingId = "actionIcon";
      ImageView actionIcon = rootView.findViewById(R.id.actionIcon);
      if (actionIcon == null) {
        break missingId;
      }

      missingId = "actionName";
      TextView actionName = rootView.findViewById(R.id.actionName);
      if (actionName == null) {
        break missingId;
      }

      return new DocumentListBottomSheetItemBinding((LinearLayout) rootView, actionIcon, actionName);
    }
    // Reached only through break. For example, if actionIcon is found but actionName is absent,
    // the message is "Missing required view with ID: actionName".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
