/*
 * Binds sliding_bottom_sheet_dialog, a FrameLayout root holding a plain view named outside and a
 * container FrameLayout. inflate creates the layout detached, optionally adds it to parent, and
 * then hands it to bind. bind locates both children and casts the root to FrameLayout. The caller
 * gets the container, the outside view and, through getRoot, the whole layout.
 */
package com.selratec.kotlincustomviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selratec.kotlincustomviews.R;

public final class SlidingBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View outside;

  @NonNull
  public final FrameLayout slidingBottomSheetContainer;

  private SlidingBottomSheetDialogBinding(@NonNull FrameLayout rootView, @NonNull View outside,
      @NonNull FrameLayout slidingBottomSheetContainer) {
    this.rootView = rootView;
    this.outside = outside;
    this.slidingBottomSheetContainer = slidingBottomSheetContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned root is the layout's own FrameLayout,
    // which the cast in bind requires.
    View root = inflater.inflate(R.layout.sliding_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    // outside is looked up first as a plain View, so any view type carrying that id satisfies it.
    missingId: {
      missingId = "outside";
      View outside = rootView.findViewById(R.id.outside);
      if (outside == null) {
        break missingId;
      }

      missingId = "slidingBottomSheetContainer";
      // The field name and the layout id differ (camel case versus
      // sliding_bottom_sheet_container); missingId reports the field name.
      FrameLayout slidingBottomSheetContainer = rootView.findViewById(R.id.sliding_bottom_sheet_container);
      if (slidingBottomSheetContainer == null) {
        break missingId;
      }

      return new SlidingBottomSheetDialogBinding((FrameLayout) rootView, outside,
          slidingBottomSheetContainer);
    }
    // For example, a layout with outside but no container reports slidingBottomSheetContainer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
