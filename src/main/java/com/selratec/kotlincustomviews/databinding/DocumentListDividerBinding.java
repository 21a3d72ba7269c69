/*
 * Binds the document_list_divider layout, whose root is itself a TextView. inflate creates it,
 * optionally adds it to parent, and bind returns a holder exposing that text view.
 */
package com.selratec.kotlincustomviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.selratec.kotlincustomviews.R;

public final class DocumentListDividerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView documentListDivider;

  private DocumentListDividerBinding(@NonNull TextView rootView,
      @NonNull TextView documentListDivider) {
    this.rootView = rootView;
    this.documentListDivider = documentListDivider;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentListDividerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.document_list_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentListDividerBinding bind(@NonNull View rootView) {
    // With only one required view no labeled block is needed, and a missing id throws here at
    // once. The root's own id counts too, since findViewById also checks the view it is called on.
    TextView documentListDivider = rootView.findViewById(R.id.documentListDivider);
    if (documentListDivider == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("documentListDivider"));
    }

    // Root and documentListDivider are the same object when the layout's root carries that id.
    return new DocumentListDividerBinding((TextView) rootView, documentListDivider);
  }
}
