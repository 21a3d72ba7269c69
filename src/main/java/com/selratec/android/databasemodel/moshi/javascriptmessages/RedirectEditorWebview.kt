/*
 * Carries a single target URL string, read from and written to JSON under the key targetURL.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RedirectEditorWebview(
    @Json(name = "targetURL")
    val targetUrl: String
) : EmbeddedEditorCommand() {
    companion object
}
