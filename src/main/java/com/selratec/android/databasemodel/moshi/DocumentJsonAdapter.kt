package com.selratec.android.databasemodel.moshi

import com.selratec.android.databasemodel.Document
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Registered with Moshi so Document is read and written through DocumentJson's shape.
 */
class DocumentJsonAdapter {
    @ToJson
    fun toJson(document: Document) = DocumentJson.fromDocument(document)

    @FromJson
    fun fromJson(json: DocumentJson) = json.toDocument()
}
