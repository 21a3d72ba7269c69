package com.selratec.android.analytics.beacon

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Success
import com.selratec.android.databasemodel.AppDatabase
import com.selratec.android.databasemodel.FolderEntry
import com.selratec.android.databasemodel.ItemCount
import com.selratec.android.network.Resource
import com.selratec.android.sharedmodel.lucidresult.Unknown

class FolderItemCounterImplementation(private val db: AppDatabase) : FolderItemCounter {

    /**
     * Counts recursively, so nested subfolder contents are included.
     */
    override suspend fun countItemsInFolder(folderUri: Resource<FolderEntry>): PossibleResult<ItemCount> {
        try {
            return Success(db.folderEntryDao().countItemsInRecursive(folderUri))
        } catch (e: Exception) {
            // Any database exception becomes Failure(Unknown), so callers never see it thrown.
            return Failure(Unknown(e))
        }
    }
}
