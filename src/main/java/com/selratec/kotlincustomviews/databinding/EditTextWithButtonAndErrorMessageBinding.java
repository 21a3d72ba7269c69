/*
 * Binds the edit_text_with_button_and_error_message layout, which is merged into an existing
 * parent instead of having a root of its own. inflate adds the layout's children directly into
 * parent, and bind then searches parent for the error text and the EditTextWithButton. The
 * binding's root is that parent.
 */
package com.selratec.kotlincustomviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.selratec.kotlincustomviews.EditTextWithButton;
import com.selratec.kotlincustomviews.R;

public final class EditTextWithButtonAndErrorMessageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final EditTextWithButton newName;

  private EditTextWithButtonAndErrorMessageBinding(@NonNull View rootView,
      @NonNull TextView errorMessage, @NonNull EditTextWithButton newName) {
    this.rootView = rootView;
    this.errorMessage = errorMessage;
    this.newName = newName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextWithButtonAndErrorMessageBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Checked explicitly because this layout can only be inflated into a parent; without one there
    // is nothing to attach the children to or to return as root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent because parent is non-null here.
    inflater.inflate(R.layout.edit_text_with_button_and_error_message, parent);
    return bind(parent);
  }

  @NonNull
  public static EditTextWithButtonAndErrorMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    missingId: {
      missingId = "errorMessage";
      TextView errorMessage = rootView.findViewById(R.id.error_message);
      if (errorMessage == null) {
        break missingId;
      }

      missingId = "newName";
      EditTextWithButton newName = rootView.findViewById(R.id.newName);
      if (newName == null) {
        break missingId;
      }

      // No cast is applied, so the root may be any View type, including the caller's parent.
      return new EditTextWithButtonAndErrorMessageBinding(rootView, errorMessage, newName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
