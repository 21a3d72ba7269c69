/*
 * Subclasses Glide's RequestOptions so that every chained option call returns a GlideOptions
 * rather than the base type. Each override only delegates to the superclass and casts the result
 * back. Each cast relies on the superclass returning this object or a copy of the same runtime
 * class. GlideRequests depends on that when it stores its options.
 */
package com.selratec.android.glideimageloading;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * An extension of {@link RequestOptions}. Each of the methods here just calls its
 * {@link RequestOptions} superclass, but returns this {@link GlideOptions} object so that you
 * can chain the methods just as in that class.
 */
@SuppressWarnings("unused")
public final class GlideOptions extends RequestOptions implements Cloneable {

  @NonNull
  @Override
  public GlideOptions sizeMultiplier(float sizeMultiplier) {
    return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @NonNull
  @Override
  public GlideOptions useAnimationPool(boolean useAnimationPool) {
    return (GlideOptions) super.useAnimationPool(useAnimationPool);
  }

  @NonNull
  @Override
  public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return (GlideOptions) super.diskCacheStrategy(strategy);
  }

  @NonNull
  @Override
  public GlideOptions priority(@NonNull Priority priority) {
    return (GlideOptions) super.priority(priority);
  }

  @NonNull
  @Override
  public GlideOptions skipMemoryCache(boolean skipMemoryCache) {
    return (GlideOptions) super.skipMemoryCache(skipMemoryCache);
  }

  @NonNull
  @Override
  public GlideOptions override(int width, int height) {
    // Stores a fixed target size for the decoded image, given as width first and then height,
    // which the superclass applies in place of the size of the target view.
    return (GlideOptions) super.override(width, height);
  }

  @NonNull
  @Override
  public GlideOptions signature(@NonNull Key signature) {
    return (GlideOptions) super.signature(signature);
  }

  @NonNull
  @Override
  public GlideOptions clone() {
    // The copy keeps the runtime class GlideOptions, so changing the copy leaves this instance
    // untouched and the cast holds.
    return (GlideOptions) super.clone();
  }

  @NonNull
  @Override
  public GlideOptions decode(@NonNull Class<?> resourceClass) {
    return (GlideOptions) super.decode(resourceClass);
  }

  @NonNull
  @Override
  public GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
    return (GlideOptions) super.transform(transformation);
  }

  @NonNull
  @Override
  public GlideOptions apply(@NonNull BaseRequestOptions<?> other) {
    // Merges settings from another options object into this one; GlideRequests uses it to turn a
    // plain RequestOptions into a GlideOptions.
    return (GlideOptions) super.apply(other);
  }

  @NonNull
  @Override
  public GlideOptions lock() {
    // Once locked, Glide treats these options as shared and rejects later changes unless autoClone
    // is also set.
    return (GlideOptions) super.lock();
  }

  @NonNull
  @Override
  public GlideOptions autoClone() {
    // With autoClone set, a change to a locked instance is made on a fresh copy instead, so
    // callers must use the returned object rather than keep the old reference.
    return (GlideOptions) super.autoClone();
  }
}
