/*
 * Wires the embedded editor's dependencies together when the module is constructed, and exposes
 * only the resulting fragment factory. The constructor arguments feed three sub-factories: the
 * JavaScript interface, the mobile API and the view model factory. These three, along with the web
 * view and progress dialog factories, go into one dependencies object that backs
 * EmbeddedEditorFragmentFactory. Moshi and the logger are passed to several of these objects, so
 * they all share the same instances. Properties are initialized eagerly from top to bottom, so
 * each one can use the properties above it.
 */
package com.selratec.productspecificapp

import com.selratec.android.analytics.EditorLoadAnalyticsSessionManager
import com.selratec.android.analytics.beacon.BeaconUserAnalytics
import com.selratec.android.editorloaded.EditingSession
import com.selratec.baselogging.Logger
import com.selratec.doclist.DocumentListCommunication
import com.selratec.embeddededitor.EmbeddedEditorFragmentDependencies
import com.selratec.embeddededitor.EmbeddedEditorJavascriptInterfaceFactory
import com.selratec.embeddededitor.EmbeddedEditorMobileApiFactory
import com.selratec.embeddededitor.EmbeddedEditorViewModelFactoryFactory
import com.selratec.embeddedwebapp.EmbeddedWebViewClientFactory
import com.selratec.embeddedwebapp.EmbeddedWebViewWrapperFactory
import com.selratec.embeddedwebapp.WebViewDownloadManager
import com.selratec.kotlincustomviews.CustomProgressDialogHolderFactory
import com.selratec.kotlinnetwork.AbTestOverride
import com.squareup.moshi.Moshi

import raldenor.EmbeddedEditorFragmentFactory

class EditorModule(
    embeddedWebViewWrapperFactory: EmbeddedWebViewWrapperFactory,
    moshi: Moshi,
    logger: Logger,
    editingSession: EditingSession,
    documentListCommunication: DocumentListCommunication,
    editorLoadAnalyticsSessionManager: EditorLoadAnalyticsSessionManager,
    abTestOverride: AbTestOverride,
    embeddedWebViewClientFactory: EmbeddedWebViewClientFactory,
    beaconUserAnalytics: BeaconUserAnalytics,
    customProgressDialogHolderFactory: CustomProgressDialogHolderFactory,
    webViewDownloadManager: WebViewDownloadManager,
) {

    private val embeddedEditorJavascriptInterfaceFactory = EmbeddedEditorJavascriptInterfaceFactory(
        moshi = moshi,
        logger = logger,
    )
    private val embeddedEditorMobileApiFactory = EmbeddedEditorMobileApiFactory(
        moshi = moshi,
    )
    /**
     * Takes the editing session, document-list communication, both analytics services, the A/B
     * override and the download manager. No other factory here receives these directly.
     */
    private val embeddedEditorViewModelFactoryFactory = EmbeddedEditorViewModelFactoryFactory(
        editingSession = editingSession,
        documentListCommunication = documentListCommunication,
        editorLoadAnalyticsSessionManager = editorLoadAnalyticsSessionManager,
        abTestOverride = abTestOverride,
        beaconUserAnalytics = beaconUserAnalytics,
        webViewDownloadManager = webViewDownloadManager,
        logger = logger,
    )
    /**
     * Declared after the three sub-factories it bundles, because it needs them to be initialized
     * already.
     */
    private val embeddedEditorFragmentDependencies = EmbeddedEditorFragmentDependencies(
        embeddedWebViewWrapperFactory = embeddedWebViewWrapperFactory,
        embeddedWebViewClientFactory = embeddedWebViewClientFactory,
        embeddedEditorJavascriptInterfaceFactory = embeddedEditorJavascriptInterfaceFactory,
        embeddedEditorMobileApiFactory = embeddedEditorMobileApiFactory,
        embeddedEditorViewModelFactoryFactory = embeddedEditorViewModelFactoryFactory,
        customProgressDialogHolderFactory = customProgressDialogHolderFactory,
        logger = logger,
    )
    /**
     * The only public member. EmbeddedEditorActivity sets it as its fragment factory, so
     * EmbeddedEditorFragment is created with the dependencies above.
     */
    val embeddedEditorFragmentFactory = EmbeddedEditorFragmentFactory(embeddedEditorFragmentDependencies)
}
