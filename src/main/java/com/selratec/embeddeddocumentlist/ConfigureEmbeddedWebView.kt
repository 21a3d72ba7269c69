/*
 * Wires the fragment's web view to a client and a JavaScript bridge, both built by the fragment's
 * dependency factories, and keeps the client on the fragment.
 */
package com.selratec.embeddeddocumentlist

import android.webkit.WebView
import com.selratec.embeddedwebapp.PageReadyTracker

internal fun EmbeddedDocumentListFragment.configureEmbeddedWebView(webView: WebView, pageLoadTracker: PageReadyTracker) {
    val webViewClient = this.dependencies.embeddedWebViewClientFactory.create(this, pageLoadTracker)
    this.embeddedWebViewClient = webViewClient
    webView.setWebViewClient(webViewClient)
    val javaScriptInterface = this.dependencies.embeddedDocumentListJavascriptInterfaceFactory.create(this, this.viewLifecycleOwner)
    // Scripts in the page reach the bridge under this name.
    webView.addJavascriptInterface(javaScriptInterface, "EmbeddedDocslistApp")
}
