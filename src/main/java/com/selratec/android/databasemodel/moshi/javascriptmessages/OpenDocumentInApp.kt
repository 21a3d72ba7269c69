/*
 * Holds a command to open a document, with a required URL and an optional id and document record,
 * read and written as JSON by Moshi.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.selratec.android.databasemodel.moshi.DocumentJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class OpenDocumentInApp(@Json(name="documentUrl") val documentUrl: String, @Json(name = "documentId") val documentId: String?, @Json(name="restDocument") val restDocument: DocumentJson?) : MobileEmbeddedDocslistCommand() {
    public companion object
}
