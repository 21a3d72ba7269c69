/*
 * Backs an embedded web editor screen by keeping a stack of visited URLs in saved state and
 * exposing its top entry, after an A/B test override, as currentUrl. It holds at most one
 * editor-load analytics session, which editorFinishedLoading sends and closes once. Share requests
 * run on viewModelScope through the download manager and all end in handleDownloadResult, which
 * fires either shareSheetInfo or showDownloadErrorAlert. When the view model is cleared, the end
 * of editing is reported with whichever session id is still known.
 */
package com.selratec.embeddededitor

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selratec.android.analytics.AnalyticsEditorIds
import com.selratec.android.analytics.EditorLoadAnalyticsSession
import com.selratec.android.analytics.EditorLoadAnalyticsSessionManager
import com.selratec.android.analytics.EditorMetric
import com.selratec.android.analytics.beacon.BeaconUserAnalytics
import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Success
import com.selratec.android.basekotlin.analytics.beacon.events.OpenedDocumentInitiatedMethod
import com.selratec.android.basekotlin.extensions.warn
import com.selratec.android.editorloaded.EditingSession
import com.selratec.android.scalaandroidmodel.LiveEvent
import com.selratec.baselogging.Logger
import com.selratec.doclist.DocumentListCommunication
import com.selratec.doclist.ExitWebViewError
import com.selratec.embeddedwebapp.DownloadInfo
import com.selratec.embeddedwebapp.WebViewDownloadManager
import com.selratec.kotlinnetwork.AbTestOverride
import java.net.URL
import kotlinx.coroutines.launch

class EmbeddedEditorViewModel(
    private val editingSession: EditingSession,
    private val documentListCommunication: DocumentListCommunication,
    private val editorLoadAnalyticsSessionManager: EditorLoadAnalyticsSessionManager,
    private val abTestOverride: AbTestOverride,
    private val beaconUserAnalytics: BeaconUserAnalytics,
    private val webViewDownloadManager: WebViewDownloadManager,
    private val logger: Logger,
    private val documentId: String?,
    private val analyticsEditorIds: AnalyticsEditorIds,
    private val defaultEditUrl: String,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {
    companion object {
        /**
         * Seeds saved state with a one-entry URL stack, so currentUrl has a value before any
         * updateEditorUrl call; the factory passes this bundle as its default arguments.
         */
        fun getDefaultArgumentsBundle(defaultEditUrl: String): Bundle {
            return Bundle().apply {
                putStringArray("currentUrl", Array(1) { defaultEditUrl })
            }
        }
    }
    private val logTag = "EmbeddedEditorViewModel"

    /**
     * Reuses the session named by analyticsEditorIds when the manager returns one, otherwise
     * creates a session for documentId; when both give null, every analytics method below does
     * nothing.
     */
    private var editorLoadAnalyticsSession: EditorLoadAnalyticsSession? =
        analyticsEditorIds.sessionId?.let { sessionId ->
            editorLoadAnalyticsSessionManager.getSessionBySessionId(sessionId)
        }
            ?: documentId?.let { docId ->
            editorLoadAnalyticsSessionManager.createSession(docId)
        }

    /**
     * Kept in SavedStateHandle so the stack survives recreation; the last element is the page now
     * shown.
     */
    private val mutableCurrentUrlStack = savedStateHandle.getLiveData<Array<String>>("currentUrl")
    /**
     * An empty stack falls back to defaultEditUrl; for example [a, b] maps to the override applied
     * to b.
     */
    val currentUrl: LiveData<String> = Transformations.map(mutableCurrentUrlStack) { curURLStack ->
        abTestOverride.useOverrideWithUrl(curURLStack.lastOrNull() ?: defaultEditUrl)
    }
    /**
     * One-shot events for the view: share data on success, and true on a failed download.
     */
    val shareSheetInfo = LiveEvent<DownloadInfo>()
    val showDownloadErrorAlert = LiveEvent<Boolean>()

    /**
     * Returns the session id that was used to start analytics.
     */
    fun analyticsSessionId() = editorLoadAnalyticsSession?.sessionId

    fun recordOpenedDocumentInitiated() {
        val shouldRecord = savedStateHandle.get<Boolean?>("shouldRecordDirectDocumentLoad") ?: false
        if (shouldRecord) {
            documentId?.let {
                beaconUserAnalytics.sendOpenedDocumentInitiatedEvent("", documentId, OpenedDocumentInitiatedMethod.DIRECT_DOCUMENT_LOAD)
            }
        }
        savedStateHandle.set("shouldRecordDirectDocumentLoad", true)
    }

    fun showEditorClosedWithError(exitWebViewError: ExitWebViewError) {
        documentListCommunication.showErrorAfterDelay(exitWebViewError)
    }

    fun markLoadTime(editorMetric: EditorMetric) {
        editorLoadAnalyticsSession?.markLoadTime(editorMetric)
    }

    /**
     * After sending and closing, the field is nulled, so a repeated call does nothing and
     * onCleared falls back to analyticsEditorIds.sessionId.
     */
    fun editorFinishedLoading() {
        if (editorLoadAnalyticsSession != null) {
            editorLoadAnalyticsSession?.run {
                markLoadTime(EditorMetric.MobileLucidLoadDone)
                addFinishedOnlineTag()
                sendAllAnalytics()
                editorLoadAnalyticsSessionManager.closeSession(sessionId)
                editorLoadAnalyticsSession = null
            }
        }
    }

    override fun onCleared() {
        // Prefers the still-open session's id; after editorFinishedLoading, or when no session was
        // found, the id passed in at construction is used, which may be null.
        val sessionId = editorLoadAnalyticsSession?.sessionId ?: analyticsEditorIds.sessionId
        editingSession.finishedEditingDocument(sessionId)
    }

    fun updateEditorUrl(url: String) {
        val curURLStack = mutableCurrentUrlStack.value

        if (curURLStack != null) {
            // A URL equal to the entry below the top counts as going back and pops it: [a, b] with
            // a gives [a], while [a, b] with c gives [a, b, c]. With a single entry, any URL is
            // pushed, so [a] with a gives [a, a].
            if (curURLStack.count() > 1 && url == curURLStack[curURLStack.count() - 2]) {
                // navigating back
                mutableCurrentUrlStack.value = curURLStack.dropLast(1).toTypedArray()
            } else {
                mutableCurrentUrlStack.value = curURLStack + url
            }
        } else {
            // initial load
            mutableCurrentUrlStack.value = arrayOf(url)
        }
    }

    /**
     * Pops only when at least two entries exist, so the stack never empties; false tells the
     * caller there was no page to return to.
     */
    fun navigateBackIfPossible(): Boolean {
        val curURLStack = mutableCurrentUrlStack.value
        return if (curURLStack != null && curURLStack.count() > 1) {
            // navigating back
            mutableCurrentUrlStack.value = curURLStack.dropLast(1).toTypedArray()
            true
        } else {
            // can't navigate back
            false
        }

    }

    fun detectedUnauthenticated() {
        documentListCommunication.triggerLogout()
    }

    /**
     * On failure the error is logged twice, once with its cause and once without, before the alert
     * event is raised.
     */
    private fun handleDownloadResult(result: PossibleResult<DownloadInfo>) {
        when (result) {
            is Success -> {
                shareSheetInfo.value = result.result
            }
            is Failure -> {
                logger.warn("Failed to download", result.err, logTag)
                logger.error("Failed to download file", null, logTag)
                showDownloadErrorAlert.value = true
            }
        }
    }

    fun shareLink(shareLink: URL, downloadTitle: String) {
        // The job is tied to viewModelScope, so it is cancelled if the view model is cleared
        // before the download finishes, and no event is fired.
        viewModelScope.launch {
            val result = webViewDownloadManager.downloadFromUrl(shareLink, downloadTitle)
            handleDownloadResult(result)
        }
    }

    fun shareData(data: String, fileName: String, mimeType: String) {
        viewModelScope.launch {
            val result = webViewDownloadManager.downloadFromData(data, fileName, mimeType)
            handleDownloadResult(result)
        }
    }

    fun shareEncodedData(encodedData: String, fileName: String, mimeType: String) {
        viewModelScope.launch {
            val result = webViewDownloadManager.downloadFromEncodedData(encodedData, fileName, mimeType)
            handleDownloadResult(result)
        }
    }
}
