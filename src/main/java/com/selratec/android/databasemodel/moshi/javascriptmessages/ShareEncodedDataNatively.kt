/*
 * Has the same three-string shape as ShareDataNatively, except the payload comes from the JSON key
 * encodedShareData; this class does no decoding itself.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShareEncodedDataNatively(
    @Json(name = "encodedShareData")
    val encodedShareData: String,
    @Json(name = "fileName")
    val fileName: String,
    @Json(name = "mimeType")
    val mimeType: String
) : EmbeddedEditorCommand() {
    companion object
}
