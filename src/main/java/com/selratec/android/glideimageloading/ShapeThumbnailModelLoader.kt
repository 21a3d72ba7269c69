/*
 * Loads shape thumbnails whose key already carries a non-data url through Glide's url loader.
 * handles accepts only those models. buildLoadData goes straight to the url loader with a
 * GlideUrlWithKey that also carries the model's string form, so thumbnails with the same url but
 * different models can be told apart.
 */
package com.selratec.android.glideimageloading

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader
import com.selratec.android.basekotlin.OptionHelpers.orNull
import com.selratec.android.jsinteraction.ShapeThumbnailImageInfo
import java.io.InputStream

class ShapeThumbnailModelLoader(private val urlLoader: ModelLoader<GlideUrl, InputStream>): BaseGlideUrlLoader<JsImage>(urlLoader) {
    override fun handles(model: JsImage): Boolean {
        val key = model.key
        if (key is ShapeThumbnailImageInfo) {
            val url = key.url().orNull()
            if (url != null) {
                return !url.startsWith("data")
            }
        }
        return false
    }

    /**
     * Returns null for any key other than a thumbnail, and for a thumbnail without a url.
     */
    private fun getFinalUrl(model: JsImage): String? {
        val key = model.key
        return if (key is ShapeThumbnailImageInfo) {
            key.url().orNull()
        } else {
            null
        }
    }

    override fun getUrl(model: JsImage, width: Int, height: Int, options: Options): String? {
        return getFinalUrl(model)
    }

    override fun buildLoadData(
        model: JsImage,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream>? {
        // For a model that handles accepted, the url here is never null and never a data string.
        return urlLoader.buildLoadData(GlideUrlWithKey(getFinalUrl(model), model.toString()), width, height, options)
    }

}
