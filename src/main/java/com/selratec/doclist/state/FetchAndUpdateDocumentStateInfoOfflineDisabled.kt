/*
 * Loads a document's state info and downloads its file concurrently, returning a LoadDocumentState
 * (third argument false) only when both succeed, and nothing is saved to the database, unlike
 * fetchAndUpdateState.
 */
package com.selratec.doclist.state

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Success
import com.selratec.android.databasemodel.Document
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun DocumentStateInfoStore.fetchAndUpdateDocumentStateInfoOfflineDisabled(
    document: Document,
    roleFetcher: RoleFetcher
): PossibleResult<LoadDocumentState> = coroutineScope {
    // Null is passed as the existing document state, so no prior state is reused.
    val docStateInfoDeferred = async { fetchDocumentStateInfo(document, roleFetcher, null) }
    val downloadDocumentDeferred = async { downloadDocument(document) }
    // Both results are awaited before either is inspected, so a state-info failure still waits for
    // the download.
    val (docStateInfoResult, downloadDocumentResult) = Pair(docStateInfoDeferred.await(), downloadDocumentDeferred.await())

    // If both fail, the state-info error wins and the download error is dropped.
    return@coroutineScope when (docStateInfoResult) {
        is Success -> {
            val docStateInfo = docStateInfoResult.result
            when (downloadDocumentResult) {
                is Success -> Success(
                    LoadDocumentState(docStateInfo, downloadDocumentResult.result, false)
                )
                is Failure -> Failure(downloadDocumentResult.err)
            }
        }
        is Failure -> Failure(docStateInfoResult.err)
    }
}
