/*
 * Room result row that maps a query's uid column to a folder entry resource.
 */
package com.selratec.android.databasemodel

import androidx.room.ColumnInfo

import com.selratec.android.network.Resource

class FolderEntryUri @Suppress("unused") constructor(@ColumnInfo(name = "uid") val folderUri: Resource<FolderEntry>)
