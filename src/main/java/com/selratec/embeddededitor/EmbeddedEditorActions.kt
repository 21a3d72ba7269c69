/*
 * Callbacks that the embedded editor's web page triggers on the native side;
 * EmbeddedEditorJavascriptInterface maps each decoded page command to one of these methods.
 */
package com.selratec.embeddededitor

import com.selratec.embeddedwebapp.EmbeddedWebViewClientActions

import java.net.URL

interface EmbeddedEditorActions: EmbeddedWebViewClientActions {
    fun jsAppInstantiated()
    fun webGLMissing()
    fun editorLoaded()
    fun returnToDocumentList()
    fun redirectEditorWebView(url: String)
    fun shareLinkNatively(shareLink: URL, downloadTitle: String)
    fun shareDataNatively(data: String, fileName: String, mimeType: String)
    fun shareEncodedDataNatively(data: String, fileName: String, mimeType: String)
}
