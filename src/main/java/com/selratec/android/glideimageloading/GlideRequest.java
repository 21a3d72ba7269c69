/*
 * Subclasses Glide's RequestBuilder so a request chain keeps the GlideRequest type from the first
 * option call through to load. Each override forwards to the superclass and casts the result back
 * to GlideRequest of the same transcode type. The casts hold because the builder methods return
 * this builder or a clone of it, whose runtime class stays GlideRequest. Instances are created by
 * GlideRequests.as, which passes in its own Glide instance and context. Options set here apply
 * only to this one request, while GlideOptions holds the defaults kept by the manager.
 */
package com.selratec.android.glideimageloading;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * An extension of {@link RequestBuilder}. Each of the methods here just calls its
 * {@link RequestBuilder} superclass, but returns this {@link GlideRequest} object so that you
 * can chain the methods just as in that class.
 */
@SuppressWarnings("unused")
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

  /**
   * Package-private, so only code in this package can create one; GlideRequests.as does so for
   * each new request.
   */
  GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> sizeMultiplier(float v) {
    return (GlideRequest<TranscodeType>) super.sizeMultiplier(v);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> useAnimationPool(boolean b) {
    return (GlideRequest<TranscodeType>) super.useAnimationPool(b);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
    return (GlideRequest<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
    return (GlideRequest<TranscodeType>) super.priority(priority);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> skipMemoryCache(boolean b) {
    return (GlideRequest<TranscodeType>) super.skipMemoryCache(b);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> override(int i, int i1) {
    // Passes both sizes on in the same order, and the superclass takes them as width and then
    // height.
    return (GlideRequest<TranscodeType>) super.override(i, i1);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> signature(@NonNull Key key) {
    return (GlideRequest<TranscodeType>) super.signature(key);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> decode(@NonNull Class<?> aClass) {
    return (GlideRequest<TranscodeType>) super.decode(aClass);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
    return (GlideRequest<TranscodeType>) super.transform(transformation);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> lock() {
    return (GlideRequest<TranscodeType>) super.lock();
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> autoClone() {
    return (GlideRequest<TranscodeType>) super.autoClone();
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> baseRequestOptions) {
    // Copies another options object onto this request's own options; settings it holds replace the
    // ones already set here.
    return (GlideRequest<TranscodeType>) super.apply(baseRequestOptions);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> requestListener) {
    // Adds the listener to those already registered rather than replacing them; a null listener is
    // allowed by the annotation.
    return (GlideRequest<TranscodeType>) super.addListener(requestListener);
  }

  @Override
  public GlideRequest<TranscodeType> load(@Nullable Object o) {
    // The model may be null according to the annotation, and the superclass handles that case; the
    // cast keeps the chain typed as GlideRequest.
    return (GlideRequest<TranscodeType>)super.load(o);
  }

  @SuppressWarnings("CheckResult")
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> clone() {
    // Marked CheckResult because the copy is a separate builder, and changes made to it do not
    // reach the builder it came from.
    return (GlideRequest<TranscodeType>)super.clone();
  }
}
