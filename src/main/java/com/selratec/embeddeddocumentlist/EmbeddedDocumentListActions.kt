package com.selratec.embeddeddocumentlist

import com.selratec.android.databasemodel.moshi.DocumentJson

/**
 * Callbacks the embedded document list raises for user actions; model may be null, so
 * implementations must open using the URL and id alone.
 */
interface EmbeddedDocumentListActions {
    /**
     * Opens a document from the document list
     *
     * @param documentUrl Document edit URL
     * @param documentId Document id
     * @param model Document the user selected
     */
    fun openDocument(documentUrl: String, documentId: String?, model: DocumentJson?)

    /**
     * Open the user settings
     */
    fun openUserSettings()

    /**
     * Log the user out
     */
    fun logout()

    /**
     * Show the growl for a failure the page reports
     */
    fun displayGrowl(growl: Growl)
}
