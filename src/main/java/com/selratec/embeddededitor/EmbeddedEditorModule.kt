/*
 * Wires one editor screen together from a web view, its owners, the editor callbacks and the
 * dependency bundle. Each piece is built eagerly when the module is constructed, in property
 * order, and is exposed as a public property.
 */
package com.selratec.embeddededitor

import android.webkit.WebView

import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistryOwner

import com.selratec.android.analytics.AnalyticsEditorIds
import com.selratec.embeddedwebapp.PageReadyTracker

class EmbeddedEditorModule(embeddedEditorActions: EmbeddedEditorActions,
                           webView: WebView,
                           lifecycleOwner: LifecycleOwner,
                           savedStateRegistryOwner: SavedStateRegistryOwner,
                           embeddedEditorFragmentDependencies:
                           EmbeddedEditorFragmentDependencies,
                           documentId: String?,
                           analyticsEditorIds: AnalyticsEditorIds,
                           originalEditUrl: String) {
    val webView = webView

    val webViewWrapper = embeddedEditorFragmentDependencies.embeddedWebViewWrapperFactory.create(
        webView, lifecycleOwner)

    /**
     * Private and created per module, so only this module's web view client sees it.
     */
    private val pageReadyTracker = PageReadyTracker()

    /**
     * The same actions object is passed to both the web view client and the JavaScript interface.
     */
    val webViewClient = embeddedEditorFragmentDependencies.embeddedWebViewClientFactory.create(
        embeddedEditorActions, pageReadyTracker)

    val javascriptInterface = embeddedEditorFragmentDependencies.embeddedEditorJavascriptInterfaceFactory.create(
        embeddedEditorActions, lifecycleOwner)

    val mobileApi = embeddedEditorFragmentDependencies.embeddedEditorMobileApiFactory.create(webView, lifecycleOwner)

    /**
     * documentId may be null; it, the analytics ids and the edit URL are passed on unchanged.
     */
    val viewModelFactory = embeddedEditorFragmentDependencies.embeddedEditorViewModelFactoryFactory.create(documentId, analyticsEditorIds, originalEditUrl, savedStateRegistryOwner)
}
