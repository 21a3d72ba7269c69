/*
 * Drives the embedded document-list page from native code by evaluating JavaScript in its web
 * view. Every call here goes through runJs from the Moshi coroutine base. The runJsPrecondition
 * override supplies waiting on the page-ready tracker as the precondition hook, and the base class
 * decides when that hook runs.
 */
package com.selratec.embeddeddocumentlist

import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner
import com.selratec.android.databasemodel.Document
import com.selratec.android.databasemodel.FolderEntry
import com.selratec.android.databasemodel.moshi.javascriptmessages.MobileEmbeddedWebViewConfig
import com.selratec.android.network.Resource
import com.selratec.embeddedwebapp.MoshiCoroutineMobileApi
import com.selratec.embeddedwebapp.PageReadyTracker
import com.squareup.moshi.Moshi

class EmbeddedDocumentListMobileApi(
    webView: WebView,
    lifecycleOwner: LifecycleOwner,
    private val pageReadyTracker: PageReadyTracker,
    moshi: Moshi) : MoshiCoroutineMobileApi(webView, lifecycleOwner, moshi) {
    override suspend fun runJsPrecondition() {
        pageReadyTracker.waitForPageToBeReady()
    }

    /**
     * Serializes the config with Moshi into a JavaScript literal and assigns it to a window global
     * for the page to read.
     */
    suspend fun configure() {
        val config = MobileEmbeddedWebViewConfig(
            embeddedApiData = true,
            mobilePerformanceSessionId = null,
            appVersion = 209.toString(),
            product = "selratec",
            disableThirdPartyAuthFlow = true,
            requiresFullRestDocumentForLoading = false,
            supportsBase64Download = true
        )

        runJs("window.lucidMobileEmbeddedEditorConfig=${moshiJsonToJs(MobileEmbeddedWebViewConfig::class.java, config)}", false)
    }

    /**
     * The enum key names the page function, so Growl.CouldNotOpenFolder runs
     * MobileAPI.growls.couldNotOpenFolder().
     */
    suspend fun displayGrowl(growl: Growl) {
        runJs("MobileAPI.growls.${growl.key}()")
    }

    /**
     * After a deep link fails the page is told it could not open the document.
     */
    suspend fun recoverFromDeepLinkFailure() {
        displayGrowl(Growl.CouldNotOpenDocument)
    }

    /**
     * Always passes the fixed argument "chart", so WebGlMissing runs
     * MobileAPI.growls.webGlMissing("chart");.
     */
    suspend fun displayProductBasedGrowl(growl: ProductBasedGrowl) {
        runJs("MobileAPI.growls.${growl.key}(\"chart\");")
    }

    suspend fun openDocumentWithUri(url: Resource<Document>) {
        runJs("MobileAPI.deepLinking.openDocumentWithUri(\"$url\", \"selratec\");")
    }

    suspend fun openFolderWithUri(url: Resource<FolderEntry>) {
        runJs("MobileAPI.deepLinking.openFolderWithUri(\"$url\");")
    }
}
