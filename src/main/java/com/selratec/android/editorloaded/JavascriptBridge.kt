/*
 * Native handlers for requests coming from the editor's JavaScript. A precache request is turned
 * into a local URL and sent back, paired with its request id, through coroutineMobileApi. Tracking
 * events are passed straight to the analytics event sender.
 */
package com.selratec.android.editorloaded

import com.selratec.android.analytics.beacon.EditorNativeEventSender
import com.selratec.android.scalaeditordeps.PreCachedResourcePayload
import com.selratec.android.uimodel.editor.UrlToLoad
import com.selratec.jsdownload.PluginFileManagerImplementation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class JavascriptBridge(private val coroutineMobileApi: CoroutineMobileApi, private val editorNativeEventSender: EditorNativeEventSender, private val activityScope: CoroutineScope) {

    fun loadPrecached(preCachedResourcePayload: PreCachedResourcePayload) {
        // The send runs asynchronously in activityScope, so this method returns before the URL has
        // been delivered.
        activityScope.launch {
            coroutineMobileApi.sendPreCachedUrl(
                UrlToLoad(
                    preCachedResourcePayload.requestId(),
                    PluginFileManagerImplementation.getLocalUrl(preCachedResourcePayload.key())
                )
            )
        }
    }

    fun trackEvent(event: String?) {
        // A null event string is passed through to the sender unchanged.
        editorNativeEventSender.trackTypeScriptEvent(event)
    }
}
