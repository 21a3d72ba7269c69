/*
 * Wraps a folder resource as one MobileDeepLinkResult variant, mapped to and from the JSON key
 * folderUri.
 */
package com.selratec.android.databasemodel.moshi

import com.selratec.android.databasemodel.FolderEntry
import com.selratec.android.network.Resource
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MobileDeepLinkFolderUri(
    @Json(name = "folderUri") val folderUri: Resource<FolderEntry>
) : MobileDeepLinkResult() {
    companion object
}
