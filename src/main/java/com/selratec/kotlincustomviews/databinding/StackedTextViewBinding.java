/*
 * Finds the two text views of the stacked_text_view layout under a LinearLayout root and holds
 * them as fields. inflate builds the layout and passes its root to bind, which returns an instance
 * only when both views exist.
 */
package com.selratec.kotlincustomviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selratec.kotlincustomviews.R;

public final class StackedTextViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private StackedTextViewBinding(@NonNull LinearLayout rootView, @NonNull TextView subtitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @NonNull
  public static StackedTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without being attached, and a non-null parent is needed
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.stacked_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StackedTextViewBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if it is missing.
    String missingId;
    missingId: {
      // Field names differ from the resource names: a missing R.id.subtitle_text is reported as
      // "subtitleText", and titleText is checked only after subtitleText is found.
      missingId = "subtitleText";
      TextView subtitleText = rootView.findViewById(R.id.subtitle_text);
      if (subtitleText == null) {
        break missingId;
      }

      missingId = "titleText";
      TextView titleText = rootView.findViewById(R.id.title_text);
      if (titleText == null) {
        break missingId;
      }

      return new StackedTextViewBinding((LinearLayout) rootView, subtitleText, titleText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
