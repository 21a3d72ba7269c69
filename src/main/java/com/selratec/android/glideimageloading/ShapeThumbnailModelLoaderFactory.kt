/*
 * Builds ShapeThumbnailModelLoader on top of whatever GlideUrl-to-stream loader is registered in
 * Glide, so thumbnail urls follow that network stack. teardown is empty because the factory keeps
 * no state.
 */
package com.selratec.android.glideimageloading

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream

class ShapeThumbnailModelLoaderFactory: ModelLoaderFactory<JsImage, InputStream> {
    override fun build(multiModelLoaderFactory: MultiModelLoaderFactory): ModelLoader<JsImage, InputStream> {
        val urlLoader = multiModelLoaderFactory
            .build(GlideUrl::class.java, InputStream::class.java)
        return ShapeThumbnailModelLoader(urlLoader)
    }

    override fun teardown() {
    }

}
