/*
 * View binding for a FrameLayout root that holds a fragment container and a WebView, both
 * required. inflate builds the tree, attaches it to the parent only on request, and then calls
 * bind. bind looks up the container first and the WebView second. It throws NullPointerException
 * naming the first one missing, so a returned binding always has both views.
 */
package com.selratec.kotlincustomviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import com.selratec.kotlincustomviews.R;

@SuppressWarnings("all")
public final class FullscreenWebviewWithFragmentBinding {
  /**
   * The root given to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentFrameOverWebview;

  @NonNull
  public final WebView fullscreenWebviewBehindFragment;

  /**
   * Private; bind calls it only once both children are found.
   */
  private FullscreenWebviewWithFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView fragmentFrameOverWebview,
      @NonNull WebView fullscreenWebviewBehindFragment) {
    this.rootView = rootView;
    this.fragmentFrameOverWebview = fragmentFrameOverWebview;
    this.fullscreenWebviewBehindFragment = fullscreenWebviewBehindFragment;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullscreenWebviewWithFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens in the next step, never inside inflate, so a true flag with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.fullscreen_webview_with_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullscreenWebviewWithFragmentBinding bind(@NonNull View rootView) {
    // missingId holds the name of the view being looked up when the block is left early.
    String missingId;
    // A break skips the return and reaches the throw with missingId still naming the failed
    // lookup.
    missingView: {
      missingId = "fragmentFrameOverWebview";
      // The resource ids are snake_case, while missingId records the camelCase field names, so
      // error messages use field names.
      FragmentContainerView fragmentFrameOverWebview = rootView.findViewById(R.id.fragment_frame_over_webview);
      if (fragmentFrameOverWebview == null) {
        break missingView;
      }

      missingId = "fullscreenWebviewBehindFragment";
      // Looked up only after the fragment container is found, so a layout missing both views
      // reports only fragmentFrameOverWebview.
      WebView fullscreenWebviewBehindFragment = rootView.findViewById(R.id.fullscreen_webview_behind_fragment);
      if (fullscreenWebviewBehindFragment == null) {
        break missingView;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new FullscreenWebviewWithFragmentBinding((FrameLayout) rootView,
          fragmentFrameOverWebview, fullscreenWebviewBehindFragment);
    }
    // For example, a layout missing only the WebView produces "Missing required view with ID:
    // fullscreenWebviewBehindFragment".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
