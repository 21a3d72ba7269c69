package com.selratec.doclist.state

import com.selratec.android.sharedmodel.lucidresult.LucidResult

/**
 * The same as deleteAllDocumentStateInfo, but runs while holding the lock on all documents.
 */
internal suspend fun DocumentStateInfoStore.deleteAllDocumentStateInfoFuture(): LucidResult<Unit> =
    docStateInfoLocked.lockAll {
        // Holds every document lock so no single-document read or write interleaves.
        deleteAllDocumentStateInfo()
    }
