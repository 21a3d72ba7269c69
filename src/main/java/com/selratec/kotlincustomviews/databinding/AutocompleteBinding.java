/*
 * Gives typed access to a layout whose root is an AutoCompleteTextView. inflate builds the view
 * detached, optionally adds it to parent, and passes it to bind. bind requires a view with the
 * autoCompleteView ID and otherwise throws a NullPointerException naming it.
 */
package com.selratec.kotlincustomviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.viewbinding.ViewBinding;

import com.selratec.kotlincustomviews.R;

public final class AutocompleteBinding implements ViewBinding {
  private final AutoCompleteTextView rootView;

  public final AutoCompleteTextView autoCompleteView;

  private AutocompleteBinding(AutoCompleteTextView rootView,
      AutoCompleteTextView autoCompleteView) {
    this.rootView = rootView;
    this.autoCompleteView = autoCompleteView;
  }

  @Override
  public AutoCompleteTextView getRoot() {
    return rootView;
  }

  public static AutocompleteBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.autocomplete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AutocompleteBinding bind(View rootView) {
    String missingId;
    missingId: {
      missingId = "autoCompleteView";
      AutoCompleteTextView autoCompleteView = rootView.findViewById(R.id.autoCompleteView);
      if (autoCompleteView == null) {
        break missingId;
      }

      // findViewById also checks the view it is called on, so the lookup succeeds when the root
      // itself carries the ID; in that case both fields refer to the same view. A root of another
      // type fails the cast.
      return new AutocompleteBinding((AutoCompleteTextView) rootView, autoCompleteView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
