/*
 * Runs ForceUpdateStoredDocumentStateBlock for one document inside the store's
 * lockIndividualResource, keyed by the document URI as a string, and returns whatever that call
 * returns.
 */
package com.selratec.doclist.state

import com.selratec.android.databasemodel.Document

class ForceUpdateStoredDocumentState(private val store: DocumentStateInfoStore,
                                     private val document: Document,
                                     private val versionHasChanged: Boolean) {
  suspend fun execute(): Any? {
    return store.docStateInfoLocked.lockIndividualResource(document.uri.toString(),
        ForceUpdateStoredDocumentStateBlock(store, document, versionHasChanged))
  }
}
