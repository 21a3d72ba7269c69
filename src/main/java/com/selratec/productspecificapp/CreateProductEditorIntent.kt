/*
 * Builds the Intent that starts EmbeddedEditorActivity, with the analytics ids set up by the base
 * class from the document id.
 */
package com.selratec.productspecificapp

import android.content.Context
import android.content.Intent

import com.selratec.android.analytics.EditorLoadAnalyticsSessionManager
import com.selratec.android.databasemodel.Document
import com.selratec.productintents.CreateEditorIntent

class CreateProductEditorIntent(
    editorLoadAnalyticsSessionManager: EditorLoadAnalyticsSessionManager,
) : CreateEditorIntent(
    editorLoadAnalyticsSessionManager = editorLoadAnalyticsSessionManager,
) {
    /**
     * The document argument is not used. A null documentId gives analytics ids with no session,
     * and it still reaches the activity's arguments as null.
     */
    override fun getIntentFromEmbeddedDocumentList(
        context: Context,
        documentEditUrl: String,
        documentId: String?,
        document: Document?
    ): Intent =
        EmbeddedEditorActivity.createIntentForEmbeddedEditorActivity(
            context = context,
            analyticsIds = setupAnalyticsFromEmbeddedDocumentList(documentId),
            documentEditUrl = documentEditUrl,
            documentId = documentId,
        )
}
