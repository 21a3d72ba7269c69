/*
 * View binding for a layout whose root is a FragmentContainerView holding one required child
 * container. inflate creates the view tree, attaches it only on request, and then calls bind,
 * which fails if that child is missing.
 */
package com.selratec.kotlincustomviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import com.selratec.kotlincustomviews.R;

@SuppressWarnings("all")
public final class FullscreenFragmentBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fragmentFrame;

  /**
   * Private; bind creates the instance after the child lookup succeeds.
   */
  private FullscreenFragmentBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragmentFrame) {
    this.rootView = rootView;
    this.fragmentFrame = fragmentFrame;
  }

  @NonNull
  public static FullscreenFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullscreenFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fullscreen_fragment, parent, false);
    // When attachToParent is true the parent must be non-null, because it is added to here rather
    // than during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullscreenFragmentBinding bind(@NonNull View rootView) {
    // findViewById also checks the root itself, so if the root carries this id, both fields refer
    // to the same view.
    FragmentContainerView fragmentFrame = rootView.findViewById(R.id.fragment_frame);
    if (fragmentFrame == null) {
      // The message uses the field name fragmentFrame, not the resource name fragment_frame.
      throw new NullPointerException("Missing required view with ID: ".concat("fragmentFrame"));
    }

    // Throws ClassCastException if the root is not a FragmentContainerView.
    return new FullscreenFragmentBinding((FragmentContainerView) rootView, fragmentFrame);
  }
}
