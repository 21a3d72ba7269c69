/*
 * A Glide loader for JsImage models. Each load gets a new JsImageModelDataFetcher, and the model
 * itself serves as the cache key.
 */
package com.selratec.android.glideimageloading

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import com.selratec.android.basekotlin.OptionHelpers.orNull
import com.selratec.android.jsinteraction.ShapeThumbnailImageInfo
import java.io.InputStream

class JsImageModelLoader(
    private val shapeThumbnailLoader: ModelLoader<JsImage, InputStream>
): ModelLoader<JsImage, InputStream> {

    override fun handles(model: JsImage): Boolean {
        // thumbnails with a non-data url are left to the url loader,
        // everything else is generated through the js api
        val key = model.key
        if (key is ShapeThumbnailImageInfo) {
            val url = key.url().orNull()
            if (url != null) {
                return url.startsWith("data")
            }
        }
        return true
    }

    override fun buildLoadData(
        model: JsImage,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream> {
        // ObjectKey bases cache identity on the JsImage's equals and hashCode.
        return ModelLoader.LoadData(ObjectKey(model), JsImageModelDataFetcher(model, width, height, options, shapeThumbnailLoader))
    }
}
