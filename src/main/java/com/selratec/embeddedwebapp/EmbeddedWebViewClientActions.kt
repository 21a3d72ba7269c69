/*
 * Events the embedded WebView client reports; page lifecycle events default to no-ops.
 */
package com.selratec.embeddedwebapp

import android.net.Uri

interface EmbeddedWebViewClientActions {
    fun openLinkInBrowser(uri: Uri)
    fun webViewCrashed()
    fun webViewFailedToLoad()
    fun webViewUnauthenticated()
    fun pageLoadingStarted() {}
    fun pageFinished() {}
    fun pageCommitVisible() {}
}
