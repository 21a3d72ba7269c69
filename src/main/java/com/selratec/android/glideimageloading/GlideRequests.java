/*
 * Glide request manager that creates GlideRequest builders and keeps its default options as
 * GlideOptions. The superclass manages the request lifecycle, and this subclass only swaps in the
 * typed builder and options classes.
 */
package com.selratec.android.glideimageloading;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * A custom extension of {@link RequestManager} that hands out {@link GlideRequest} builders
 * and keeps its request options as {@link GlideOptions}.
 */
@SuppressWarnings("unused")
public class GlideRequests extends RequestManager {

  public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @NonNull
  public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
    // Uses the glide and context fields inherited from RequestManager, so every builder shares
    // this manager's Glide instance.
    return new GlideRequest<>(this.glide, this, resourceClass, this.context);
  }

  @NonNull
  @CheckResult
  public GlideRequest<Bitmap> asBitmap() {
    // The superclass builds this through as, which is overridden above, so the object it returns
    // is already a GlideRequest.
    return (GlideRequest<Bitmap>)super.asBitmap();
  }

  protected void setRequestOptions(@NonNull RequestOptions toSet) {
    // Keeps the stored options a GlideOptions in both cases; any other RequestOptions is copied
    // onto a new GlideOptions, and the caller's object is left unchanged.
    if (toSet instanceof GlideOptions) {
      super.setRequestOptions(toSet);
    } else {
      super.setRequestOptions((new GlideOptions()).apply(toSet));
    }

  }
}
