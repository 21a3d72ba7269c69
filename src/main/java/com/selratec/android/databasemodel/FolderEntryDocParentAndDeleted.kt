/*
 * Room result row that reads a document URI from folder_entry_doc_uri, together with a nullable
 * parent folder entry and a nullable deleted value kept as text.
 */
package com.selratec.android.databasemodel

import androidx.room.ColumnInfo

import com.selratec.android.network.Resource

class FolderEntryDocParentAndDeleted @Suppress("unused") constructor(
        @ColumnInfo(name = "folder_entry_doc_uri") val document: Resource<Document>,
        @ColumnInfo(name = "parent") val parent: Resource<FolderEntry>?,
        @ColumnInfo(name = "deleted") val deleted: String?)
