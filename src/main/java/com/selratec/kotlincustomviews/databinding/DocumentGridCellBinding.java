/*
 * Binds a grid cell layout whose root is a ConstraintLayout holding eight child views of fixed
 * types: a RelativeLayout, three ImageViews, a ProgressBar, two TextViews and a FrameLayout.
 * inflate produces the cell detached from parent, adds it only on request, and relies on bind to
 * resolve all eight children by ID. bind stops at the first lookup that returns null and throws,
 * so a binding object exists only when every field is non-null.
 */
package com.selratec.kotlincustomviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selratec.kotlincustomviews.R;

public final class DocumentGridCellBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RelativeLayout bottomLabel;

  public final ImageView docBadge;

  public final ProgressBar documentProgressBar;

  public final ImageView ellipsisImageView;

  public final ImageView imageView;

  public final TextView textView;

  public final TextView viewOnlyTag;

  public final FrameLayout wrapperDoc;

  private DocumentGridCellBinding(ConstraintLayout rootView, RelativeLayout bottomLabel,
      ImageView docBadge, ProgressBar documentProgressBar, ImageView ellipsisImageView,
      ImageView imageView, TextView textView, TextView viewOnlyTag, FrameLayout wrapperDoc) {
    this.rootView = rootView;
    this.bottomLabel = bottomLabel;
    this.docBadge = docBadge;
    this.documentProgressBar = documentProgressBar;
    this.ellipsisImageView = ellipsisImageView;
    this.imageView = imageView;
    this.textView = textView;
    this.viewOnlyTag = viewOnlyTag;
    this.wrapperDoc = wrapperDoc;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DocumentGridCellBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // When given, parent only shapes the cell's layout params here. A null parent is allowed as
    // long as attachToParent is false.
    View root = inflater.inflate(R.layout.document_grid_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DocumentGridCellBinding bind(View rootView) {
    String missingId;
    // Lookups run in field order, bottomLabel first and wrapperDoc last. For example, with
    // docBadge and wrapperDoc both absent, bottomLabel is found, docBadge fails, and the message
    // names docBadge without wrapperDoc ever being searched.
    missingId: {
      missingId = "bottomLabel";
      RelativeLayout bottomLabel = rootView.findViewById(R.id.bottomLabel);
      if (bottomLabel == null) {
        break missingId;
      }

      missingId = "docBadge";
      ImageView docBadge = rootView.findViewById(R.id.docBadge);
      if (docBadge == null) {
        break missingId;
      }

      missingId = "documentProgressBar";
      ProgressBar documentProgressBar = rootView.findViewById(R.id.documentProgressBar);
      if (documentProgressBar == null) {
        break missingId;
      }

      missingId = "ellipsisImageView";
      ImageView ellipsisImageView = rootView.findViewById(R.id.ellipsisImageView);
      if (ellipsisImageView == null) {
        break missingId;
      }

      missingId = "imageView";
      ImageView imageView = rootView.findViewById(R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      missingId = "textView";
      TextView textView = rootView.findViewById(R.id.textView);
      if (textView == null) {
        break missingId;
      }

      missingId = "viewOnlyTag";
      // From here on the lookups use snake_case resource IDs while missingId keeps the camelCase
      // field name, so the message shows viewOnlyTag rather than the resource ID.
      TextView viewOnlyTag = rootView.findViewById(R.id.view_only_tag);
      if (viewOnlyTag == null) {
        break missingId;
      }

      missingId = "wrapperDoc";
      FrameLayout wrapperDoc = rootView.findViewById(R.id.wrapper_doc);
      if (wrapperDoc == null) {
        break missingId;
      }

      // Reaching this point requires all eight lookups to have succeeded. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new DocumentGridCellBinding((ConstraintLayout) rootView, bottomLabel, docBadge,
          documentProgressBar, ellipsisImageView, imageView, textView, viewOnlyTag, wrapperDoc);
    }
    // The exception is unchecked, so callers need no catch, and it is thrown before any binding
    // object is built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
