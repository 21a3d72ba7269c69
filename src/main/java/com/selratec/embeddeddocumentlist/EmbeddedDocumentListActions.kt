package com.selratec.embeddeddocumentlist

import com.selratec.android.databasemodel.moshi.DocumentJson

/**
 * Callbacks the embedded document list raises for user actions; model may be null, so
 * implementations must open using id and title alone.
 */
interface EmbeddedDocumentListActions {
    /**
     * Opens a document from the document list
     *
     * @param id Document id
     * @param title Document title
     * @param model Document the user selected
     */
    fun openDocument(id: String, title: String, model: DocumentJson?)

    /**
     * Open the user settings
     */
    fun openUserSettings()

    /**
     * Log the user out
     */
    fun logout()
}
