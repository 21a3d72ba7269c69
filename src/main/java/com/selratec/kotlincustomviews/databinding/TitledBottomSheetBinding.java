/*
 * Binds titled_bottom_sheet, a LinearLayout holding a ListView and a title TextView. inflate
 * produces the layout and passes its root to bind. bind fetches the list first and the title
 * second, stopping at the first one missing. The resulting holder gives direct access to both, so
 * callers can set the title text and fill the list.
 */
package com.selratec.kotlincustomviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selratec.kotlincustomviews.R;

public final class TitledBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView bottomSheetList;

  @NonNull
  public final TextView title;

  private TitledBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ListView bottomSheetList, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomSheetList = bottomSheetList;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitledBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the layout's LinearLayout as the root that bind casts; attaching is
    // a separate step.
    View root = inflater.inflate(R.layout.titled_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitledBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    // If both views are absent, only bottomSheetList is reported, because the break happens before
    // the title lookup.
    missingId: {
      missingId = "bottomSheetList";
      ListView bottomSheetList = rootView.findViewById(R.id.bottomSheetList);
      if (bottomSheetList == null) {
        break missingId;
      }

      missingId = "title";
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, otherwise ClassCastException is
      // thrown.
      return new TitledBottomSheetBinding((LinearLayout) rootView, bottomSheetList, title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
