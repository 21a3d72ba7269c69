/*
 * View binding for a layout whose root is a WebView and which needs one WebView found by id.
 * inflate creates the tree, attaches it to the parent only when asked, and then calls bind, which
 * throws if that id is absent.
 */
package com.selratec.kotlincustomviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selratec.kotlincustomviews.R;

@SuppressWarnings("all")
public final class FullscreenWebviewBinding {
  @NonNull
  private final WebView rootView;

  @NonNull
  public final WebView fullscreenWebView;

  /**
   * Private; instances come only from bind.
   */
  private FullscreenWebviewBinding(@NonNull WebView rootView, @NonNull WebView fullscreenWebView) {
    this.rootView = rootView;
    this.fullscreenWebView = fullscreenWebView;
  }

  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static FullscreenWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a true attach flag needs a non-null parent for the addView
    // that follows.
    View root = inflater.inflate(R.layout.fullscreen_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullscreenWebviewBinding bind(@NonNull View rootView) {
    // The search includes the root itself, so when the root holds this id, both fields point at
    // the same WebView.
    WebView fullscreenWebView = rootView.findViewById(R.id.fullscreenWebView);
    if (fullscreenWebView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("fullscreenWebView"));
    }

    // The root must be a WebView, or this cast throws ClassCastException.
    return new FullscreenWebviewBinding((WebView) rootView, fullscreenWebView);
  }
}
