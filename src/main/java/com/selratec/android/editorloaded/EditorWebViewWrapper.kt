/*
 * Declares the editor WebView's operations: configure, reset, user agent, client install, and
 * loading HTML or JSON documents.
 */
package com.selratec.android.editorloaded

import io.circe.Json

interface EditorWebViewWrapper {
    fun configureWebViewFromMain(jsInterface: JsInterface)
    fun resetWebViewFromMain()
    suspend fun userAgent(): String
    suspend fun loadDocument(document: Json, options: Json)
    suspend fun setWebViewClient(webViewClient: EditorWebViewClient)
    suspend fun loadHtml(html: String)
}
