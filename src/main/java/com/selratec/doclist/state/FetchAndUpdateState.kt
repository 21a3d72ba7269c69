package com.selratec.doclist.state

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Success
import com.selratec.android.databasemodel.Document
import com.selratec.android.databasemodel.DocumentStateInfo
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Download the file and get the doc state info, then update the database.
 * Depending on [failOnSaveFailed] we either want to return the
 * possible value only if saving the state to the db was successful
 * or we want to return the doc state info regardless of the result of
 * the save operation.
 */
internal suspend fun DocumentStateInfoStore.fetchAndUpdateState(
    document: Document,
    roleFetcher: RoleFetcher,
    documentState: DocumentStateInfo?,
    failOnSaveFailed: Boolean
): PossibleResult<DocumentStateInfo> = coroutineScope {
    // The fetch and the download run concurrently inside one coroutineScope, so an exception
    // thrown by either cancels the other.
    val docStateDeferred = async { fetchDocumentStateInfo(document, roleFetcher, documentState) }
    val downloadDocDeferred = async { downloadDocumentState(document) }
    val (docStateResult, downloadDocResult) = Pair(docStateDeferred.await(), downloadDocDeferred.await())

    // A state info failure is returned first, even when the download also failed.
    val docStateInfo = when (docStateResult) {
        is Success -> docStateResult.result
        is Failure -> return@coroutineScope Failure(docStateResult.err)
    }

    // The database save is attempted only after both the fetch and the download succeed.
    when (downloadDocResult) {
        is Success -> {
            val filePath = downloadDocResult.result
            val saveResult = saveDocStateIntoDb(docStateInfo, filePath)
            if (failOnSaveFailed) {
                return@coroutineScope saveResult
            }
            // With failOnSaveFailed false, a failed save is ignored and the fetched info is still
            // returned.
            return@coroutineScope Success(docStateInfo)
        }
        is Failure -> Failure(downloadDocResult.err)
    }
}
