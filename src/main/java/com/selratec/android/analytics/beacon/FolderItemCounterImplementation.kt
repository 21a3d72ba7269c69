package com.selratec.android.analytics.beacon

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.databasemodel.FolderEntry
import com.selratec.android.databasemodel.ItemCount
import com.selratec.android.network.Resource
import com.selratec.android.sharedmodel.lucidresult.Unknown

class FolderItemCounterImplementation : FolderItemCounter {

    /**
     * Database v34 keeps no folder entries to count, so the count is a Failure(Unknown), as a
     * failed database read was; callers never see it thrown.
     */
    override suspend fun countItemsInFolder(folderUri: Resource<FolderEntry>): PossibleResult<ItemCount> =
        Failure(Unknown(IllegalStateException("no folder entries stored to count in $folderUri")))
}
