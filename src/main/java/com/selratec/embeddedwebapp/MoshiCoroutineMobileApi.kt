/*
 * Serializes a value with Moshi's adapter for the given class, then strips characters that break
 * JavaScript, so the JSON can be embedded in scripts.
 */
package com.selratec.embeddedwebapp

import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner
import com.squareup.moshi.Moshi

abstract class MoshiCoroutineMobileApi(webView: WebView, lifecycleOwner: LifecycleOwner, private val moshi: Moshi) : GenericCoroutineMobileApi(
    webView,
    lifecycleOwner
) {

    protected fun <T> moshiJsonToJs(
        type: Class<T>, o: T
    ): String {
        return removeIllegalJsCharacters(moshi.adapter(type).toJson(o))
    }
}
