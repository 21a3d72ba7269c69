/*
 * Sends JavaScript into a WebView from coroutines: each call waits until the lifecycle owner is
 * resumed, runs the overridable precondition hook, then evaluates the script, optionally
 * suspending for its escaped result.
 */
package com.selratec.embeddedwebapp

import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.whenResumed
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

abstract class GenericCoroutineMobileApi(
    private val webView: WebView,
    private val lifecycleOwner: LifecycleOwner
) {

    /**
     * Line and paragraph separators become six-character escapes and newlines are dropped, so
     * "a\nb" becomes "ab".
     */
    protected fun removeIllegalJsCharacters(jsonString: String) =
        jsonString
            .replace("\u2028", "\\u2028") //line seperator
            .replace("\u2029", "\\u2029") //paragraph separator
            .replace("\n", "")

    protected suspend fun runJs(js: String, waitForPrecondition: Boolean = true) =
        lifecycleOwner.lifecycle.whenResumed {
            if (waitForPrecondition) {
                runJsPrecondition()
            }
            webView.evaluateJavascript(js, null)
        }

    protected suspend fun runJsForResult(js: String): String {
        return lifecycleOwner.lifecycle.whenResumed {
            runJsPrecondition()
            // Suspends until the WebView callback delivers the result, which is escaped before
            // resuming.
            return@whenResumed suspendCancellableCoroutine { cont ->
                webView.evaluateJavascript(js) {
                    cont.resume(JsonUtil.escapeJson(it))
                }
            }
        }
    }

    protected open suspend fun runJsPrecondition() {}
}
