/*
 * Carries three required strings, shareData, fileName and mimeType, each mapped to a JSON key of
 * the same name.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShareDataNatively(
    @Json(name = "shareData")
    val shareData: String,
    @Json(name = "fileName")
    val fileName: String,
    @Json(name = "mimeType")
    val mimeType: String
) : EmbeddedEditorCommand() {
    companion object
}
