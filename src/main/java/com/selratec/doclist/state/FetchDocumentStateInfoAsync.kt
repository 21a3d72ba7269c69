/*
 * Fetches a document's state info, passing null as the third argument to fetchDocumentStateInfo.
 */
package com.selratec.doclist.state

import com.selratec.android.databasemodel.Document

internal suspend fun DocumentStateInfoStore.fetchDocumentStateInfoAsync(
    document: Document,
    roleFetcher: RoleFetcher
) = fetchDocumentStateInfo(document, roleFetcher, null)
