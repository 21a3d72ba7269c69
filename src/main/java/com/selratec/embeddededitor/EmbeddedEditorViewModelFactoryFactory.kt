/*
 * Builds a view model factory for each editor screen. The seven constructor dependencies stay
 * fixed for the life of this object. create() adds the four values for one screen and passes all
 * eleven, in that order, to EmbeddedEditorViewModelFactory.
 */
package com.selratec.embeddededitor

import androidx.savedstate.SavedStateRegistryOwner
import com.selratec.android.analytics.AnalyticsEditorIds
import com.selratec.android.analytics.EditorLoadAnalyticsSessionManager
import com.selratec.android.analytics.beacon.BeaconUserAnalytics
import com.selratec.android.editorloaded.EditingSession
import com.selratec.baselogging.Logger
import com.selratec.doclist.DocumentListCommunication
import com.selratec.embeddedwebapp.WebViewDownloadManager
import com.selratec.kotlinnetwork.AbTestOverride

/**
 * Holds the logged-in dependencies; each editor screen gets a view model factory bound to its
 * document, analytics ids, edit URL and saved-state owner.
 */
class EmbeddedEditorViewModelFactoryFactory(
    private val editingSession: EditingSession,
    private val documentListCommunication: DocumentListCommunication,
    private val editorLoadAnalyticsSessionManager: EditorLoadAnalyticsSessionManager,
    private val abTestOverride: AbTestOverride,
    private val beaconUserAnalytics: BeaconUserAnalytics,
    private val webViewDownloadManager: WebViewDownloadManager,
    private val logger: Logger,
) {
    /**
     * Every call builds a new factory and nothing is cached, so two calls for the same document
     * give two separate factories. documentId may be null and is passed on unchanged.
     */
    fun create(
        documentId: String?,
        analyticsEditorIds: AnalyticsEditorIds,
        originalEditUrl: String,
        owner: SavedStateRegistryOwner,
    ): EmbeddedEditorViewModelFactory = EmbeddedEditorViewModelFactory(
        editingSession,
        documentListCommunication,
        editorLoadAnalyticsSessionManager,
        abTestOverride,
        beaconUserAnalytics,
        webViewDownloadManager,
        logger,
        documentId,
        analyticsEditorIds,
        originalEditUrl,
        owner,
    )
}
