/*
 * Mirrors a Document as a JSON shape with uri and edit fields, converting each way so Moshi can
 * serialize Document through this class.
 */
package com.selratec.android.databasemodel.moshi

import com.selratec.android.databasemodel.Document
import com.selratec.android.network.Resource
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.net.URL

@JsonClass(generateAdapter = true)
data class DocumentJson(
    @Json(name = "uri") val uri: Resource<Document>,
    @Json(name = "edit") val edit: URL,
) {
    companion object {
        fun fromDocument(document: Document): DocumentJson {
            return DocumentJson(
                uri = document.uri,
                edit = document.edit,
            )
        }
    }

    /**
     * Rebuilds a Document from the two decoded fields; fromDocument is its inverse.
     */
    fun toDocument(): Document {
        return Document(
            uri = uri,
            edit = edit,
        )
    }
}
