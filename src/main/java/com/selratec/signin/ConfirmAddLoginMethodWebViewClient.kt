package com.selratec.signin

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Keeps navigation on the confirm page's host inside the WebView; links to any other host are
 * handed to [actions] to open outside the app.
 */
class ConfirmAddLoginMethodWebViewClient(
    private val confirmUrl: Uri,
    private val actions: ConfirmAddLoginMethodWebViewActions
) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url
        if (url.host == confirmUrl.host) return false
        actions.openUri(url)
        return true
    }
}
