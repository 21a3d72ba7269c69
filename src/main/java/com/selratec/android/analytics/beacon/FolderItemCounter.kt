/*
 * Declares a suspending count of the items in a folder, returned as a PossibleResult instead of
 * thrown.
 */
package com.selratec.android.analytics.beacon

import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.databasemodel.FolderEntry
import com.selratec.android.databasemodel.ItemCount
import com.selratec.android.network.Resource

interface FolderItemCounter {
    suspend fun countItemsInFolder(folderUri: Resource<FolderEntry>): PossibleResult<ItemCount>
}
