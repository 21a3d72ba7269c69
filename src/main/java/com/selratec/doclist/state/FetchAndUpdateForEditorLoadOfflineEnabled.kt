package com.selratec.doclist.state

import com.selratec.android.databasemodel.Document

// Updates for the same document are serialized by locking on its URI.
internal suspend fun DocumentStateInfoStore.fetchAndUpdateForEditorLoadOfflineEnabled(
    document: Document,
    roleFetcher: RoleFetcher
) = docStateInfoLocked.lockIndividualResource(document.uri.toString()) {
    // Holding the URI lock means a second update for this document waits until this one completes.
    fetchAndUpdateDocumentStateInfoOfflineEnabled(document, roleFetcher)
}
