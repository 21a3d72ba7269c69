/*
 * The single entry point page scripts use to message native code.
 */
package com.selratec.android.editorloaded

import android.webkit.JavascriptInterface

interface JsInterface {
    @JavascriptInterface
    fun postMessage(message: String)
}
