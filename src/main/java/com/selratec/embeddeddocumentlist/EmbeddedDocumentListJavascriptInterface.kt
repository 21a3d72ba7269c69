/*
 * Turns commands posted by the embedded document-list page into native actions. The base class
 * decodes each message with the Moshi adapter built in the constructor. It then passes the typed
 * command to handleMessageWhenResumed. That method forwards the command to the actions object
 * supplied at creation, and failures reported by the page become growls sent back to the page.
 */
package com.selratec.embeddeddocumentlist

import androidx.lifecycle.LifecycleOwner
import com.selratec.android.databasemodel.moshi.javascriptmessages.FailedToCreateDocument
import com.selratec.android.databasemodel.moshi.javascriptmessages.FailedToOpenDocument
import com.selratec.android.databasemodel.moshi.javascriptmessages.FailedToOpenFolder
import com.selratec.android.databasemodel.moshi.javascriptmessages.Logout
import com.selratec.android.databasemodel.moshi.javascriptmessages.MobileEmbeddedDocslistCommand
import com.selratec.android.databasemodel.moshi.javascriptmessages.OpenDocumentInApp
import com.selratec.android.databasemodel.moshi.javascriptmessages.OpenUserSettings
import com.selratec.baselogging.Logger
import com.selratec.embeddedwebapp.BaseJavascriptInterface
import com.squareup.moshi.Moshi

class EmbeddedDocumentListJavascriptInterface(
    private val actions: EmbeddedDocumentListActions,
    lifecycleOwner: LifecycleOwner,
    moshi: Moshi,
    logger: Logger
) : BaseJavascriptInterface<MobileEmbeddedDocslistCommand>(
    lifecycleOwner,
    moshi.adapter(MobileEmbeddedDocslistCommand::class.java),
    logger
) {

    /**
     * The page reports three kinds of failure, and each maps to the growl with the same meaning:
     * create document, open document and open folder. The open-document command passes its url, id
     * and rest document through unchanged.
     */
    override fun handleMessageWhenResumed(message: MobileEmbeddedDocslistCommand) {
        when (message) {
            is OpenDocumentInApp -> actions.openDocument(
                message.documentUrl,
                message.documentId,
                message.restDocument
            )
            is OpenUserSettings -> actions.openUserSettings()
            is Logout -> actions.logout()
            is FailedToCreateDocument -> actions.displayGrowl(Growl.CouldNotCreateDocument)
            is FailedToOpenDocument -> actions.displayGrowl(Growl.CouldNotOpenDocument)
            is FailedToOpenFolder -> actions.displayGrowl(Growl.CouldNotOpenFolder)
        }
    }

    companion object
}
