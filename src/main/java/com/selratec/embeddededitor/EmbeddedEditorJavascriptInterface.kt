/*
 * Receives commands posted by the editor's web page and forwards each one to the matching
 * EmbeddedEditorActions callback. Decoding and delivery stay in BaseJavascriptInterface, which is
 * given a Moshi adapter for EmbeddedEditorCommand, the lifecycle owner and the logger. This class
 * only supplies the dispatch in handleMessageWhenResumed, so all of its behaviour depends on the
 * actions object passed in.
 */
package com.selratec.embeddededitor

import androidx.lifecycle.LifecycleOwner

import com.selratec.android.databasemodel.moshi.javascriptmessages.AppInstantiated
import com.selratec.android.databasemodel.moshi.javascriptmessages.EditorFinishedLoading
import com.selratec.android.databasemodel.moshi.javascriptmessages.EmbeddedEditorCommand
import com.selratec.android.databasemodel.moshi.javascriptmessages.RedirectEditorWebview
import com.selratec.android.databasemodel.moshi.javascriptmessages.ReturnToDocsList
import com.selratec.android.databasemodel.moshi.javascriptmessages.ShareDataNatively
import com.selratec.android.databasemodel.moshi.javascriptmessages.ShareEncodedDataNatively
import com.selratec.android.databasemodel.moshi.javascriptmessages.ShareLinkNatively
import com.selratec.android.databasemodel.moshi.javascriptmessages.StartAuthFlow
import com.selratec.android.databasemodel.moshi.javascriptmessages.ToggleDebugConsole
import com.selratec.android.databasemodel.moshi.javascriptmessages.WebGlMissing
import com.selratec.baselogging.Logger
import com.selratec.embeddedwebapp.BaseJavascriptInterface
import com.squareup.moshi.Moshi

/**
 * Only actions is kept as a field; the other three arguments go straight to the base constructor,
 * and moshi is turned into an EmbeddedEditorCommand adapter once per instance.
 */
class EmbeddedEditorJavascriptInterface (private val actions: EmbeddedEditorActions,
                                         lifecycleOwner: LifecycleOwner,
                                         moshi:
                                         Moshi,
                                         logger: Logger): BaseJavascriptInterface<EmbeddedEditorCommand>(lifecycleOwner, moshi.adapter(EmbeddedEditorCommand::class.java), logger) {
    companion object {}

    override fun handleMessageWhenResumed(message: EmbeddedEditorCommand) {
        // The debug console and third-party auth flow are not offered in the app (the config
        // disables the auth flow), so those two commands are ignored.
        when(message) {
            is ReturnToDocsList -> {
                // Each branch makes exactly one callback, and no result is sent back to the page.
                actions.returnToDocumentList()
            }
            is EditorFinishedLoading -> {
                actions.editorLoaded()
            }
            is AppInstantiated -> {
                actions.jsAppInstantiated()
            }
            is WebGlMissing -> {
                actions.webGLMissing()
            }
            is RedirectEditorWebview -> {
                // Only the target URL string is passed on; the callback decides what to load.
                actions.redirectEditorWebView(message.targetUrl)
            }
            is ShareLinkNatively -> {
                // The interface takes shareLink as a URL, so the decoded message field already has
                // that type.
                actions.shareLinkNatively(message.shareLink, message.downloadTitle)
            }
            is ShareDataNatively -> {
                actions.shareDataNatively(message.shareData, message.fileName, message.mimeType)
            }
            is ShareEncodedDataNatively -> {
                // Same arguments as the plain share above, but the payload arrives encoded and
                // goes to a separate callback for decoding.
                actions.shareEncodedDataNatively(message.encodedShareData, message.fileName, message.mimeType)
            }
            is ToggleDebugConsole, is StartAuthFlow -> Unit
        }
    }
}
