/*
 * Shrinks stored document state under the lock on all documents: the DAO chooses which documents
 * to drop, then each one's state file is deleted.
 */
package com.selratec.doclist.state

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.Success
import com.selratec.android.databasemodel.Document
import com.selratec.android.network.Resource
import com.selratec.android.sharedmodel.lucidresult.LucidResult
import com.selratec.android.sharedmodel.lucidresult.Unknown

internal suspend fun DocumentStateInfoStore.cleanup(): LucidResult<Unit> =
    docStateInfoLocked.lockAll {
        try {
            val docsToDelete = documentStateDao.cleanup(200000000L)
            for (docToDelete: Resource in docsToDelete) {
                logger.debug("deleting document to reduce size", loggingTag = logTag)
                fileWriter.deleteFile(docStateFilename(Document.idFromUri(docToDelete)), "DocumentState")
            }
            Success(Unit)
        } catch (e: Exception) {
            Failure(Unknown(e))
        }
    }
