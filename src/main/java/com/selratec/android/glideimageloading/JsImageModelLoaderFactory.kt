/*
 * Builds JsImageModelLoader and gives it the JsImage-to-stream loader from Glide's registry, which
 * its fetcher uses for generated thumbnail urls. teardown is empty because the factory keeps no
 * state.
 */
package com.selratec.android.glideimageloading

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream

class JsImageModelLoaderFactory: ModelLoaderFactory<JsImage, InputStream> {
    override fun build(multiModelLoaderFactory: MultiModelLoaderFactory): ModelLoader<JsImage, InputStream> {
        val shapeThumbnailLoader = multiModelLoaderFactory
            .build(JsImage::class.java, InputStream::class.java)
        return JsImageModelLoader(shapeThumbnailLoader)
    }

    override fun teardown() {
    }
}
