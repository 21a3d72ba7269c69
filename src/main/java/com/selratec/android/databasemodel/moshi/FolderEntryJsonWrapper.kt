/*
 * Pairs a folder entry, read from "folderEntry", with a separate "shared" flag, and combines them
 * into a FolderEntry.
 */
package com.selratec.android.databasemodel.moshi

import com.selratec.android.databasemodel.FolderEntry
import com.selratec.android.kotlinmodel.FolderEntryType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FolderEntryJsonWrapper(
    @Json(name = "folderEntry")
    val folderEntryJson: FolderEntryJson,

    @Json(name = "shared")
    val shared: Boolean?
) {

    /**
     * The shared flag becomes FolderEntry's shared argument, passed through unchanged, including
     * null.
     */
    fun toFolderEntry(): FolderEntry {
        return folderEntryJson.toFolderEntry(shared)
    }

    fun isNormalFolderEntry(): Boolean {
        // An entry whose type is missing (null) or NONE counts as normal; any other
        // FolderEntryType does not.
        return folderEntryJson.entryType == null || folderEntryJson.entryType == FolderEntryType.NONE
    }
}
