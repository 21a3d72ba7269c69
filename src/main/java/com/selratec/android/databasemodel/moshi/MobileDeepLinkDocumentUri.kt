/*
 * Deep-link result holding a non-null Resource of a Document, stored under the JSON key
 * documentUri.
 */
package com.selratec.android.databasemodel.moshi

import com.selratec.android.databasemodel.Document
import com.selratec.android.network.Resource
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class MobileDeepLinkDocumentUri(
    @Json(name = "documentUri") val documentUri: Resource<Document>) : MobileDeepLinkResult() {
    companion object
}
