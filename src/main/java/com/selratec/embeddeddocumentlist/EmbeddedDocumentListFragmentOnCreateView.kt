/*
 * Prepares the embedded web view: cookie writes run in a child coroutine while the wrapper
 * authenticates and configures the view, and the page loads only after both have finished.
 */
package com.selratec.embeddeddocumentlist

import com.selratec.android.basekotlin.analytics.beacon.AppLocation
import com.selratec.embeddedwebapp.EmbeddedWebViewWrapper
import com.selratec.embeddedwebapp.PageReadyTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.embeddedDocumentListFragmentOnCreateView(
    fragment: EmbeddedDocumentListFragment,
    wrapper: EmbeddedWebViewWrapper,
    pageLoadTracker: PageReadyTracker,
) {
    // Cookies are set in the background while authentication runs; the page loads once both are done.
    val cookieSetJob = async {
        launch {
            wrapper.setBeaconCookie(AppLocation.DOCSLIST, fragment.activity)
        }

        // When no extra cookies are returned, the setCookies launch below is skipped.
        val extraCookies = fragment.embeddedDocumentListViewModel.getExtraCookies()

        if (!extraCookies.isEmpty()) {
            launch {
                wrapper.setCookies(extraCookies)
            }
        }
    }

    wrapper.authenticateWithCookie()

    wrapper.safeAccessWebViewWhenResumed { webView -> fragment.configureEmbeddedWebView(webView, pageLoadTracker) }

    // Awaiting the async also waits for both launched children, because an async completes only
    // after its children do.
    cookieSetJob.await()

    fragment.loadPage()
}
