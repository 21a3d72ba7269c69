/*
 * Removes one document's cached state, first its DAO entry and then its state file, while holding
 * the lock for that document keyed by its string form.
 */
package com.selratec.doclist.state

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.Success
import com.selratec.android.databasemodel.Document
import com.selratec.android.network.Resource
import com.selratec.android.sharedmodel.lucidresult.LucidResult
import com.selratec.android.sharedmodel.lucidresult.Unknown

internal suspend fun DocumentStateInfoStore.deleteSingleCachedDocumentStateAsync(document: Resource): LucidResult<Unit> =
    docStateInfoLocked.lockIndividualResource(document.toString()) {
        try {
            documentStateDao.deleteSingleDoc(document)
            fileWriter.deleteFile(docStateFilename(Document.idFromUri(document)), "DocumentState")
            Success(Unit)
        } catch (e: Exception) {
            Failure(Unknown(e))
        }
    }
