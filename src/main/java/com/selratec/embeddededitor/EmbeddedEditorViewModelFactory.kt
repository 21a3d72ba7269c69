/*
 * Builds EmbeddedEditorViewModel from its dependencies plus a SavedStateHandle tied to the owner's
 * saved state registry. The default arguments bundle seeds the URL stack with originalEditUrl,
 * which is also passed on as the view model's fallback URL.
 */
package com.selratec.embeddededitor

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.selratec.android.analytics.AnalyticsEditorIds
import com.selratec.android.analytics.EditorLoadAnalyticsSessionManager
import com.selratec.android.analytics.beacon.BeaconUserAnalytics
import com.selratec.android.editorloaded.EditingSession
import com.selratec.baselogging.Logger
import com.selratec.doclist.DocumentListCommunication
import com.selratec.embeddedwebapp.WebViewDownloadManager
import com.selratec.kotlinnetwork.AbTestOverride

class EmbeddedEditorViewModelFactory(
    private val editingSession: EditingSession,
    private val documentListCommunication: DocumentListCommunication,
    private val editorLoadAnalyticsSessionManager: EditorLoadAnalyticsSessionManager,
    private val abTestOverride: AbTestOverride,
    private val beaconUserAnalytics: BeaconUserAnalytics,
    private val webViewDownloadManager: WebViewDownloadManager,
    private val logger: Logger,
    private val documentId: String?,
    private val analyticsEditorIds: AnalyticsEditorIds,
    private val originalEditUrl: String,
    owner: SavedStateRegistryOwner
) : AbstractSavedStateViewModelFactory(owner, EmbeddedEditorViewModel.getDefaultArgumentsBundle(originalEditUrl)) {


    /**
     * modelClass is not checked: the result is always an EmbeddedEditorViewModel cast to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, savedStateHandle: SavedStateHandle): T {
        // The handle given here is restored from the registry, or built from the default bundle on
        // first creation, so the URL stack and the direct-load flag carry over when the view model
        // is recreated.
        return EmbeddedEditorViewModel(
            editingSession, documentListCommunication,
            editorLoadAnalyticsSessionManager, abTestOverride, beaconUserAnalytics, webViewDownloadManager, logger,
            documentId, analyticsEditorIds, originalEditUrl, savedStateHandle) as T
    }
}
