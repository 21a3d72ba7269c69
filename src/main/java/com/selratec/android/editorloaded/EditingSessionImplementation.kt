/*
 * Closes the editor-load analytics session keyed by the document id once editing ends, and a null
 * id closes nothing.
 */
package com.selratec.android.editorloaded

import com.selratec.android.analytics.EditorLoadAnalyticsSessionManager

public class EditingSessionImplementation(private val editorLoadAnalyticsSessionManager: EditorLoadAnalyticsSessionManager) : EditingSession {
    override fun finishedEditingDocument(documentId: String?) {
        documentId?.let {
            editorLoadAnalyticsSessionManager.closeSession(it)
        }
    }
}
