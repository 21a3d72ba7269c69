/*
 * Maps FolderEntryType to and from a JSON string: reading looks the string up with withNameOrNull,
 * and writing emits its type value, passing null through.
 */
package com.selratec.android.databasemodel.moshi

import com.selratec.android.kotlinmodel.FolderEntryType
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Moshi adapter for [FolderEntryType].
 */
@Suppress("unused")
class FolderEntryTypeJsonAdapter {

    @FromJson
    fun fromJson(json: String): FolderEntryType? = FolderEntryType.withNameOrNull(json)

    @ToJson
    fun toJson(type: FolderEntryType?): String? = type?.type
}
