/*
 * Fetches a document's state through the store's client and reads the returned stream fully as
 * UTF-8 text.
 */
package com.selratec.doclist.state

import com.selratec.android.databasemodel.Document
import java.io.InputStreamReader

internal suspend fun DocumentStateInfoStore.downloadDocumentAsync(
    document: Document
) = documentStateInfoClient.fetchDocumentState(document.state) { inputStream ->
    InputStreamReader(inputStream, Charsets.UTF_8).use { it.readText() }
}
