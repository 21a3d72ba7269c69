/*
 * Binds trash_folder_cell, a LinearLayout with a folder image and a folder name text. inflate
 * creates the cell detached, optionally adds it to parent, and then calls bind. bind finds the
 * image first and the name second, failing on the first missing one, and keeps both in final
 * fields next to the root returned by getRoot.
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

public final class TrashFolderCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView folderImage;

  @NonNull
  public final TextView folderName;

  private TrashFolderCellBinding(@NonNull LinearLayout rootView, @NonNull ImageView folderImage,
      @NonNull TextView folderName) {
    this.rootView = rootView;
    this.folderImage = folderImage;
    this.folderName = folderName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrashFolderCellBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so the view passed to bind is the inflated cell rather than parent.
    View root = inflater.inflate(R.layout.trash_folder_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrashFolderCellBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    // missingId always holds the name of the lookup in progress, so a break reports that view.
    missingId: {
      missingId = "folderImage";
      ImageView folderImage = rootView.findViewById(R.id.folderImage);
      if (folderImage == null) {
        break missingId;
      }

      missingId = "folderName";
      TextView folderName = rootView.findViewById(R.id.folderName);
      if (folderName == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new TrashFolderCellBinding((LinearLayout) rootView, folderImage, folderName);
    }
    // For example, a missing folderImage throws before folderName is looked up, with the message
    // ending in folderImage.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
