package com.selratec.productintents

import com.selratec.android.analytics.AnalyticsEditorIds
import com.selratec.android.analytics.EditorLoadAnalyticsSessionManager

/**
 * Builds the analytics ids attached to editor intents opened from the embedded document list.
 */
abstract class CreateEditorIntent(
    private val editorLoadAnalyticsSessionManager: EditorLoadAnalyticsSessionManager,
) :
    CreateEditorIntentPublicInterface {
    /**
     * With a null documentId no editor-load session is created and sessionId stays null; flowId is
     * always empty here.
     */
    protected fun setupAnalyticsFromEmbeddedDocumentList(documentId: String?): AnalyticsEditorIds {
        val pageviewSessionId =
            documentId?.let { editorLoadAnalyticsSessionManager.createSession(it).sessionId }
        return AnalyticsEditorIds(
            flowId = "",
            sessionId = pageviewSessionId,
        )
    }
}
