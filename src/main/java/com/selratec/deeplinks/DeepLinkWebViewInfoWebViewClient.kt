/*
 * Turns BaseWebViewClient callbacks into calls on a DeepLinkWebViewClientHandler: crashes and load
 * errors become text messages for webViewError, and both finished and failed loads are reported
 * through pageLoaded.
 */
package com.selratec.deeplinks

import android.webkit.WebResourceError
import android.webkit.WebView
import com.selratec.baselogging.Logger
import com.selratec.embeddedwebapp.BaseWebViewClient
import com.selratec.environment.EnvironmentManager

class DeepLinkWebViewInfoWebViewClient(
    private val deepLinkWebViewClientHandler: DeepLinkWebViewClientHandler,
    logger: Logger,
    environmentManager: EnvironmentManager
) : BaseWebViewClient(logger, environmentManager) {

    override fun handleWebViewCrashed() {
        deepLinkWebViewClientHandler.webViewError("web view crashed")
    }

    override fun onPageFinished(view: WebView, url: String) {
        // The base class handles the page first, and only then is the handler told that the load
        // finished.
        super.onPageFinished(view, url)
        deepLinkWebViewClientHandler.pageLoaded()
    }

    override fun handleWebViewErrorOnLoad(resourceError: WebResourceError) {
        // A failed load still reports pageLoaded, before sending text such as "error loading:
        // <description>", so the handler sees the load end either way.
        deepLinkWebViewClientHandler.pageLoaded()
        deepLinkWebViewClientHandler.webViewError("error loading: ${resourceError.description}")
    }

    override fun handleUnauthenticated() {
        deepLinkWebViewClientHandler.webViewUnauthenticated()
    }
}
