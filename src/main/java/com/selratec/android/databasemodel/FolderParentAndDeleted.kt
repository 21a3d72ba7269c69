/*
 * Room result row holding a folder entry's nullable parent, read from folder_entry_parent, and a
 * nullable deleted value kept as text.
 */
package com.selratec.android.databasemodel

import androidx.room.ColumnInfo

import com.selratec.android.network.Resource

class FolderParentAndDeleted @Suppress("unused") constructor(
    @ColumnInfo(name = "folder_entry_parent") val parent: Resource<FolderEntry>?,
    @ColumnInfo(name = "deleted") val deleted: String?
)
