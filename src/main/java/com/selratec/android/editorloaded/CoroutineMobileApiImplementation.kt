/*
 * Drives the page's JavaScript MobileAPI object inside a WebView by writing each call as script
 * text and running it on the main thread. runJs starts a script and ignores its outcome.
 * runJsForResult suspends until the WebView callback returns the value, which passes through
 * JsonUtil.escapeJson. Json arguments are flattened by jsonToJs before they are placed inside a
 * call.
 */
package com.selratec.android.editorloaded

import android.webkit.WebView

import com.selratec.android.kotlinandroidmodel.Dp
import com.selratec.android.network.JsonUtil
import com.selratec.android.uimodel.editor.EditorProperties
import com.selratec.android.uimodel.editor.UrlToLoad

import io.circe.Json

import kotlin.coroutines.resume

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import org.json.JSONTokener

class CoroutineMobileApiImplementation(private val webView: WebView, private val offlineEnabled: Boolean) : CoroutineMobileApi {
    /**
     * U+2028 and U+2029 are allowed raw in JSON but count as line terminators inside string
     * literals in older JavaScript, so they are escaped before the JSON is embedded as script
     * source.
     */
    private fun jsonToJs(json: Json): String =
        json.noSpaces()
            .replace("\u2028", "\\u2028")
            .replace("\u2029", "\\u2029")
            .replace("\n", "")

    /**
     * WebView methods must be called on the main thread, and the null callback means no result is
     * waited for.
     */
    private suspend fun runJs(js: String) = withContext(Dispatchers.Main) {
        webView.evaluateJavascript(js, null)
            Unit
    }
    private suspend fun runJsForResult(js: String): String? =
        withContext(Dispatchers.Main) {
            // Suspends until the evaluateJavascript callback fires; if it never fires, the caller
            // stays suspended until it is cancelled.
            return@withContext suspendCancellableCoroutine<String?> { continuation ->
                webView.evaluateJavascript(js) { result ->
                    continuation.resume(JsonUtil.escapeJson(result))
                }
            }
        }

    override suspend fun setCanvasSize(width: Dp, height: Dp) =
        runJs("MobileAPI && MobileAPI.view.setCanvasSize(0, 0, %s, %s)".format(width, height))

    override suspend fun loadDocument(document: Json, pageIdAndPermissions: Json) {
        // The load call returns a script string, JSON-encoded by evaluateJavascript, so it is decoded
        // and then run as a second step; a null or non-string result skips it.
        val js = runJsForResult("MobileAPI.model.load(${jsonToJs(document)}, ${jsonToJs(pageIdAndPermissions)})")
            ?.let { JSONTokener(it).nextValue() as? String }
        if (js != null) {
            runJsForResult(js)
        }
    }

    override suspend fun sendPreCachedUrl(load: UrlToLoad) {
        runJs("MobileAPI.net.loaded(${load.requestId()}, \"${load.url()}\")")
    }

    override suspend fun setCapabilities() {
        runJsForResult("MobileAPI.app.setCapabilities({\"commenting\": true, \"localStorage\": $offlineEnabled, \"beacon\": true, \"individualPlugins\": true})")
    }

    /**
     * A null result, or any result text that does not parse as an Int, gives null.
     */
    override suspend fun getObjectCount(): Int? =
        runJsForResult("MobileAPI.properties.${EditorProperties.DocumentObjectCount()}.currentValue()")?.toIntOrNull()
}
