package com.selratec.embeddedwebapp

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.selratec.baselogging.Logger
import com.selratec.environment.EnvironmentManager

/**
 * A Webview Client for an embedded webapp. This client is only intended to serve one main uri, and
 * sub-paths. If any access is attempted for any other uri, the user will be forwarded to
 * the web browser and the webview redirect blocked.
 */
class EmbeddedWebViewClient(
    private val actions: EmbeddedWebViewClientActions,
    private val pageReadyTracker: PageReadyTracker,
    logger: Logger,
    environmentManager: EnvironmentManager,
) : BaseWebViewClient(logger, environmentManager) {
    private var allowedRedirectInfo: AllowedRedirectInfo? = null

    /**
     * Exact full-URL matches; checked before the host and path-segment rule.
     */
    private val allowedRedirects = mutableSetOf<String>()

    fun addAllowedRedirect(url: String) {
        allowedRedirects.add(url)
    }

    fun addAllowedRedirects(urls: Set<String>) {
        allowedRedirects.addAll(urls)
    }

    fun setAllowedRedirectInfo(allowedRedirectInfo: AllowedRedirectInfo?) {
        this.allowedRedirectInfo = allowedRedirectInfo
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Marked not ready on every new page start, so the tracker reflects only the latest load.
        pageReadyTracker.markPageNotReady()
        actions.pageLoadingStarted()
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
        actions.pageCommitVisible()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        pageReadyTracker.markReady()
        actions.pageFinished()
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        var result = false
        // Subframe navigations are never overridden and stay inside the WebView.
        if (request.isForMainFrame && !allowedRedirects.contains(request.url.toString())) {
            val uri = request.url
            // Both host and first path segment must match; with no redirect info set both compare
            // against null, so every URL with a host is opened in the browser.
            if (uri.host != allowedRedirectInfo?.host || uri.pathSegments.firstOrNull() != allowedRedirectInfo?.firstPathSegment) {
                // Not an allowed redirect: block it and open the link in the browser instead.
                actions.openLinkInBrowser(uri)
                result = true
            }
        }
        return result
    }

    override fun handleWebViewCrashed() {
        actions.webViewCrashed()
    }

    override fun handleWebViewErrorOnLoad(resourceError: WebResourceError) {
        actions.webViewFailedToLoad()
    }

    override fun handleHttpWebViewErrorOnLoad(errorResponse: WebResourceResponse) {
        actions.webViewFailedToLoad()
    }

    override fun handleUnauthenticated() {
        actions.webViewUnauthenticated()
    }
}
