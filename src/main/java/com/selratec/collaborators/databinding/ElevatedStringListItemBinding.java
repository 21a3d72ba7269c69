/*
 * Wraps a layout whose root is a TextView, giving typed access to that root and to the
 * stringListItem view found inside it. inflate builds the view tree and hands it to bind, which
 * looks the view up by ID and throws a NullPointerException if it is absent.
 */
package com.selratec.collaborators.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.selratec.collaborators.R;

public final class ElevatedStringListItemBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView stringListItem;

  private ElevatedStringListItemBinding(TextView rootView, TextView stringListItem) {
    this.rootView = rootView;
    this.stringListItem = stringListItem;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ElevatedStringListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.elevated_string_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ElevatedStringListItemBinding bind(View rootView) {
    String missingId;
    missingId: {
      missingId = "stringListItem";
      TextView stringListItem = rootView.findViewById(R.id.string_list_item);
      if (stringListItem == null) {
        break missingId;
      }

      // findViewById also checks the view it is called on, so if the root carries this ID, both
      // fields refer to one view. The cast throws ClassCastException if the root is not a
      // TextView.
      return new ElevatedStringListItemBinding((TextView) rootView, stringListItem);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
