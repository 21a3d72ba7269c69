/*
 * View binding for a progress dialog layout with a LinearLayout root holding a title, a message
 * and a spinner. inflate builds the view tree, attaches it only when asked, and then calls bind.
 * bind resolves the message, spinner and title in that order. It throws NullPointerException
 * naming the first one that is missing, so every field of a returned binding is non-null.
 */
package com.selratec.kotlincustomviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selratec.kotlincustomviews.R;

@SuppressWarnings("all")
public final class LucidProgressDialogBinding {
  /**
   * The root from bind, cast to LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final ProgressBar progressDialogSpinner;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private; instances exist only after bind has found all three views.
   */
  private LucidProgressDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView messageTextView, @NonNull ProgressBar progressDialogSpinner,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.messageTextView = messageTextView;
    this.progressDialogSpinner = progressDialogSpinner;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LucidProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; when attachToParent is true the parent must be non-null, because
    // addView is called on it next.
    View root = inflater.inflate(R.layout.lucid_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LucidProgressDialogBinding bind(@NonNull View rootView) {
    // missingId holds the name of the view being looked up when the block is left early.
    String missingId;
    // Lookup order follows the field order, not screen order, so messageTextView is checked before
    // titleTextView.
    missingView: {
      missingId = "messageTextView";
      TextView messageTextView = rootView.findViewById(R.id.messageTextView);
      if (messageTextView == null) {
        break missingView;
      }

      missingId = "progressDialogSpinner";
      ProgressBar progressDialogSpinner = rootView.findViewById(R.id.progressDialogSpinner);
      if (progressDialogSpinner == null) {
        break missingView;
      }

      missingId = "titleTextView";
      TextView titleTextView = rootView.findViewById(R.id.titleTextView);
      if (titleTextView == null) {
        break missingView;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LucidProgressDialogBinding((LinearLayout) rootView, messageTextView,
          progressDialogSpinner, titleTextView);
    }
    // For example, a layout that has a message view but no spinner throws with
    // "progressDialogSpinner" appended to the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
