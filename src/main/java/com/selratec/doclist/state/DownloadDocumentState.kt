/*
 * Wraps the store's suspending state download as a plain stream-to-file function bound to one
 * document.
 */
package com.selratec.doclist.state

import com.selratec.android.databasemodel.Document
import java.io.File
import java.io.InputStream
import kotlinx.coroutines.runBlocking

internal class DownloadDocumentState constructor(
    private val store: DocumentStateInfoStore,
    private val document: Document
) : (InputStream) -> File {

    override fun invoke(stateInputStream: InputStream): File {
        // runBlocking holds the calling thread until the download returns its file.
        return runBlocking {
            store.downloadDocumentStateAsync(document, stateInputStream)
        }
    }
}
