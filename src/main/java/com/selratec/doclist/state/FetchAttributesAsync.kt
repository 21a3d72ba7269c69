package com.selratec.doclist.state

import com.selratec.android.databasemodel.Document

/**
 * Fetches the document attributes; run in its own async block.
 */
internal suspend fun DocumentStateInfoStore.fetchAttributesAsync(
    document: Document
) = documentStateInfoClient.fetchDocumentAttributes(document.attributes)
