/*
 * Turns WebView load failures and render-process loss into hooks for subclasses, and logs errors
 * for URLs under the environment's base URL. Main-frame network errors go to
 * handleWebViewErrorOnLoad. A main-frame HTTP 401 goes to handleUnauthenticated, and any other
 * main-frame HTTP error goes to handleHttpWebViewErrorOnLoad. Subresource failures are only
 * logged, and only when their URL starts with the base URL. When the renderer goes away, the
 * WebView is detached and destroyed before handleWebViewCrashed runs.
 */
package com.selratec.embeddedwebapp

import android.net.Uri
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.selratec.baselogging.Logger
import com.selratec.environment.EnvironmentManager

abstract class BaseWebViewClient(
    private val logger: Logger,
    environmentManager: EnvironmentManager
) : WebViewClient() {
    /**
     * Uses the runtime class name, so log lines name the concrete subclass rather than this base
     * class.
     */
    private val logTag = this::class.java.simpleName

    /**
     * Read once at construction; each later prefix check compares against this captured value.
     */
    private val baseUrl = environmentManager.environment.baseUrl

    companion object {
        private const val HTTP_UNAUTHORIZED = 401
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        // This can be called for all sorts of resources; only a main frame failure counts as a failed load.
        if (request.isForMainFrame) {
            handleWebViewErrorOnLoad(error)
        }
        val url = request.url
        if (baseUriMatches(url)) {
            val errorCode = error.errorCode.toLong()
            // Don't log DNS failure errors
            if (errorCode != WebViewClient.ERROR_HOST_LOOKUP.toLong()) {
                logger.error(
                    "Received error in WebView. Error code: ${error.errorCode}." +
                            " Description: ${error.description}, Url: $url", null, logTag
                )
            }
        }
    }

    /**
     * Empty by default, so subclasses that don't override it ignore main-frame network errors
     * apart from the log line.
     */
    protected open fun handleWebViewErrorOnLoad(resourceError: WebResourceError) {
    }

    /**
     * A 401 on the main frame is treated as unauthenticated; other main frame HTTP errors as a failed load.
     */
    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse
    ) {
        val url = request.url

        if (request.isForMainFrame) {
            if (errorResponse.statusCode == HTTP_UNAUTHORIZED) {
                handleUnauthenticated()
            } else {
                handleHttpWebViewErrorOnLoad(errorResponse)
            }
        }

        if (baseUriMatches(url)) {
            // Only a main-frame 401 skips the log, since handleUnauthenticated already dealt with
            // it; a 401 on a subresource such as a script under the base URL is still logged.
            if (!request.isForMainFrame || errorResponse.statusCode != HTTP_UNAUTHORIZED) {
                logger.error(
                    "Received error in WebView. Status code:" +
                            " ${errorResponse.statusCode}. Url: $url", null, logTag
                )
            }
        }
    }

    protected open fun handleHttpWebViewErrorOnLoad(errorResponse: WebResourceResponse) {
    }

    /**
     * Plain prefix test on the full string form, so scheme, host and path must begin exactly as
     * baseUrl is written.
     */
    private fun baseUriMatches(uri: Uri) = uri.toString().startsWith(baseUrl.toString())

    protected abstract fun handleWebViewCrashed()

    protected abstract fun handleUnauthenticated()

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail): Boolean {
        super.onRenderProcessGone(view, detail)

        // This WebView's renderer is gone and it can't be reused, so it is removed from its parent
        // and destroyed before the subclass is told.
        view?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }

        if (detail.didCrash()) {
            logger.error("Render process crashed", null, logTag)
        } else {
            logger.error("Render process was killed by system", null, logTag)
        }

        handleWebViewCrashed()

        // Returning true tells the framework the loss was handled; returning false would let the
        // system kill the app process.
        return true
    }
}
