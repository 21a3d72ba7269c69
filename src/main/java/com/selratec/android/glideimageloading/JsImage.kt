/*
 * Describes a JS-generated image: its type, a weak MobileApi reference, pixelDpRatio and
 * generator. Hashing and toString use only the key's string form.
 */
package com.selratec.android.glideimageloading

import com.selratec.android.jsinteraction.JsImageType
import com.selratec.android.jsinteraction.MobileApi
import java.lang.ref.WeakReference

data class JsImage(
    val key: JsImageType,
    val mobileApi: WeakReference<MobileApi>,
    val pixelDpRatio: Float,
    val generateResult: GenerateJsImage
) {
    override fun toString(): String =
        key.toString()

    override fun hashCode(): Int =
        key.toString().hashCode()
}
