/*
 * Holds the views of one document_list_folder_cell: a LinearLayout root with a menu button image,
 * a name text and a second image. inflate builds the layout and calls bind, which finds the three
 * children in a fixed order and fails on the first one missing. Once built, the fields are final
 * and can be filled by the caller.
 */
package com.selratec.kotlincustomviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.selratec.kotlincustomviews.R;

public final class DocumentListFolderCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView folderMenuButton;

  @NonNull
  public final TextView folderName;

  @NonNull
  public final ImageView imageView2;

  private DocumentListFolderCellBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView folderMenuButton, @NonNull TextView folderName,
      @NonNull ImageView imageView2) {
    this.rootView = rootView;
    this.folderMenuButton = folderMenuButton;
    this.folderName = folderName;
    this.imageView2 = imageView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentListFolderCellBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params; attaching happens in the next step, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.document_list_folder_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentListFolderCellBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    // Lookups run in the order folderMenuButton, folderName, imageView2. missingId is overwritten
    // before each one, so on a break it holds the first view not found, not every missing view.
    missingId: {
      missingId = "folderMenuButton";
      ImageView folderMenuButton = rootView.findViewById(R.id.folderMenuButton);
      if (folderMenuButton == null) {
        break missingId;
      }

      missingId = "folderName";
      TextView folderName = rootView.findViewById(R.id.folderName);
      if (folderName == null) {
        break missingId;
      }

      missingId = "imageView2";
      ImageView imageView2 = rootView.findViewById(R.id.imageView2);
      if (imageView2 == null) {
        break missingId;
      }

      return new DocumentListFolderCellBinding((LinearLayout) rootView, folderMenuButton,
          folderName, imageView2);
    }
    // For instance, a layout lacking both folderName and imageView2 reports only folderName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
