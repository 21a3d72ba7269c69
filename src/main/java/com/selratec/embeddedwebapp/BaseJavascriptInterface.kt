/*
 * Takes JSON strings from JavaScript through postMessage, then escapes and parses them with the
 * given adapter. Each parsed message goes to a coroutine that waits until the lifecycle owner is
 * resumed, and only then calls the subclass's handleMessageWhenResumed. A parse failure is logged
 * at debug level together with the raw string.
 */
package com.selratec.embeddedwebapp

import android.webkit.JavascriptInterface

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.Success
import com.selratec.android.basekotlin.extensions.safeFromJson
import com.selratec.android.basekotlin.extensions.debug
import com.selratec.android.sharedmodel.lucidresult.LucidError
import com.selratec.baselogging.Logger
import com.squareup.moshi.JsonAdapter

import kotlinx.coroutines.launch

abstract class BaseJavascriptInterface<T : Any>(
    private val lifecycleOwner: LifecycleOwner,
    private val jsonAdapter: JsonAdapter<T>,
    private val logger: Logger
) {

    /**
     * Uses the runtime class name, so each subclass logs under its own tag.
     */
    val logTag: String = this::class.java.simpleName

    @JavascriptInterface
    fun postMessage(jsonString: String?) {
        // A null string from JavaScript is dropped without any logging.
        if (jsonString == null) {
            return
        }

        // The Success branch only wraps Unit, because safelyHandleMessage just launches work.
        // Errors raised later by the handler never reach this result.
        val handled = when (val parsed = jsonAdapter.safeFromJson(JsonUtil.escapeJson(jsonString))) {
            is Success -> Success(safelyHandleMessage(parsed.result))
            is Failure -> Failure(parsed.err)
        }
        if (handled is Failure) {
            val err: LucidError = handled.err
            logger.debug("Failed to parse json: $jsonString", err, logTag)
        }
    }

    protected abstract fun handleMessageWhenResumed(message: T)

    // Defers handling until the lifecycle owner is resumed
    private fun safelyHandleMessage(message: T) {
        // WebView calls JavaScript interface methods on a background thread, and lifecycleScope
        // runs this block on the main dispatcher. The scope is cancelled when the owner is
        // destroyed, so a message that is still waiting then is never handled.
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.lifecycle.whenResumed {
                handleMessageWhenResumed(message)
            }
        }
    }
}
