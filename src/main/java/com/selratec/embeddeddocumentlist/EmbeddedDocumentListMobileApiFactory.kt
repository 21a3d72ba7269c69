/*
 * Keeps the shared Moshi instance, so each screen passes only its web view, lifecycle owner and
 * page-ready tracker.
 */
package com.selratec.embeddeddocumentlist

import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner
import com.selratec.embeddedwebapp.PageReadyTracker
import com.squareup.moshi.Moshi

class EmbeddedDocumentListMobileApiFactory(
    private val moshi: Moshi
) {

    fun create(
        webView: WebView,
        lifecycleOwner: LifecycleOwner,
        pageReadyTracker: PageReadyTracker
    ) = EmbeddedDocumentListMobileApi(webView, lifecycleOwner, pageReadyTracker, moshi)
}
