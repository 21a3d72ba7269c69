/*
 * Drives the editor page from native code through MoshiCoroutineMobileApi's script helpers.
 * configure sets two page globals, and handleBackButton asks the page's back stack to handle a
 * back press.
 */
package com.selratec.embeddededitor

import android.webkit.WebView

import androidx.lifecycle.LifecycleOwner

import com.selratec.android.databasemodel.moshi.javascriptmessages.MobileEmbeddedWebViewConfig
import com.selratec.embeddedwebapp.MoshiCoroutineMobileApi
import com.squareup.moshi.Moshi

class EmbeddedEditorMobileApi(
    webView: WebView,
    lifecycleOwner: LifecycleOwner,
    moshi: Moshi
) : MoshiCoroutineMobileApi(webView, lifecycleOwner, moshi) {
    suspend fun configure(url: String?) {
        // Every field is fixed except url, which may be null; 209 is passed as a string.
        val config = MobileEmbeddedWebViewConfig(
            true,
            url,
            209.toString(),
            "selratec",
            true,
            false,
            true
        )

        // Both globals are set in this order on each call, and each runJs suspends the caller.
        runJs("window.EmbeddedInMobileApp=true")
        // moshiJsonToJs turns config into script text, which is then assigned to the global.
        runJs("window.lucidMobileEmbeddedEditorConfig=${moshiJsonToJs(MobileEmbeddedWebViewConfig::class.java, config)}")
    }

    // Null when the page returned no boolean, as when MobileAPI does not exist yet ("null").
    suspend fun handleBackButton(): Boolean? = when (runJsForResult("MobileAPI.backStack.handleBackButton()")) {
        "true" -> true
        "false" -> false
        else -> null
    }
}
