/*
 * Binds trash_doc_cell, a ConstraintLayout holding a bottom text label, an image and a FrameLayout
 * wrapper. inflate builds the cell detached and attaches it only on request. bind resolves the
 * three children in declaration order and casts the root to ConstraintLayout. After that the final
 * fields hand callers each view without further lookups, and getRoot gives the cell itself.
 */
package com.selratec.kotlincustomviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selratec.kotlincustomviews.R;

public final class TrashDocCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomLabel;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout wrapperDoc;

  private TrashDocCellBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bottomLabel,
      @NonNull ImageView imageView, @NonNull FrameLayout wrapperDoc) {
    this.rootView = rootView;
    this.bottomLabel = bottomLabel;
    this.imageView = imageView;
    this.wrapperDoc = wrapperDoc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrashDocCellBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the returned cell is always the layout's own root,
    // whether or not it was attached.
    View root = inflater.inflate(R.layout.trash_doc_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrashDocCellBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    // Order is bottomLabel, imageView, wrapperDoc. Each assignment to missingId comes before its
    // lookup, so the message names exactly the view that failed.
    missingId: {
      missingId = "bottomLabel";
      TextView bottomLabel = rootView.findViewById(R.id.bottomLabel);
      if (bottomLabel == null) {
        break missingId;
      }

      missingId = "imageView";
      ImageView imageView = rootView.findViewById(R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      missingId = "wrapperDoc";
      // The id is wrapper_doc while the field and the reported name are wrapperDoc.
      FrameLayout wrapperDoc = rootView.findViewById(R.id.wrapper_doc);
      if (wrapperDoc == null) {
        break missingId;
      }

      return new TrashDocCellBinding((ConstraintLayout) rootView, bottomLabel, imageView,
          wrapperDoc);
    }
    // For instance, a cell with bottomLabel and imageView but no wrapper reports wrapperDoc.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
