/*
 * Groups the dependencies for logged-in screens. Every constructor argument except
 * embeddedDocumentListFragmentFactory is forwarded unchanged to a single EditorModule created at
 * construction, and none of them are stored. embeddedDocumentListFragmentFactory is kept as a
 * public property instead. Because EditorModule builds its factories eagerly, constructing this
 * module builds the whole editor factory chain at once. This module and EditorModule therefore
 * share the same service instances.
 */
package com.selratec.productspecificapp

import com.selratec.android.analytics.EditorLoadAnalyticsSessionManager
import com.selratec.android.analytics.beacon.BeaconUserAnalytics
import com.selratec.android.editorloaded.EditingSession
import com.selratec.baselogging.Logger
import com.selratec.doclist.DocumentListCommunication
import com.selratec.embeddeddocumentlist.EmbeddedDocumentListFragmentFactory
import com.selratec.embeddedwebapp.EmbeddedWebViewClientFactory
import com.selratec.embeddedwebapp.EmbeddedWebViewWrapperFactory
import com.selratec.embeddedwebapp.WebViewDownloadManager
import com.selratec.kotlincustomviews.CustomProgressDialogHolderFactory
import com.selratec.kotlinnetwork.AbTestOverride
import com.squareup.moshi.Moshi

class KotlinLoggedInModule(
    embeddedWebViewWrapperFactory: EmbeddedWebViewWrapperFactory,
    moshi: Moshi,
    logger: Logger,
    editingSession: EditingSession,
    documentListCommunication: DocumentListCommunication,
    editorLoadAnalyticsSessionManager: EditorLoadAnalyticsSessionManager,
    abTestOverride: AbTestOverride,
    embeddedWebViewClientFactory: EmbeddedWebViewClientFactory,
    val embeddedDocumentListFragmentFactory: EmbeddedDocumentListFragmentFactory,
    beaconUserAnalytics: BeaconUserAnalytics,
    customProgressDialogHolderFactory: CustomProgressDialogHolderFactory,
    webViewDownloadManager: WebViewDownloadManager,
) {
    /**
     * EmbeddedEditorActivity reaches its fragment factory through this property. The argument list
     * must stay in step with EditorModule's constructor, which takes the same services minus the
     * document-list fragment factory.
     */
    val editorModule = EditorModule(
        embeddedWebViewWrapperFactory = embeddedWebViewWrapperFactory,
        moshi = moshi,
        logger = logger,
        editingSession = editingSession,
        documentListCommunication = documentListCommunication,
        editorLoadAnalyticsSessionManager = editorLoadAnalyticsSessionManager,
        abTestOverride = abTestOverride,
        embeddedWebViewClientFactory = embeddedWebViewClientFactory,
        beaconUserAnalytics = beaconUserAnalytics,
        customProgressDialogHolderFactory = customProgressDialogHolderFactory,
        webViewDownloadManager = webViewDownloadManager,
    )
}
