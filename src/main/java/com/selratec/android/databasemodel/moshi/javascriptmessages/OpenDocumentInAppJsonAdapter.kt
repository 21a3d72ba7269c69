/*
 * Reads and writes OpenDocumentInApp as a JSON object with keys documentUrl, documentId and
 * restDocument. documentUrl is required: an explicit null fails while reading that key, and an
 * absent key fails when the object is built. The other two keys may be null or absent. Unknown
 * keys are skipped, so extra fields from the sender do not break parsing.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.selratec.android.databasemodel.moshi.DocumentJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class OpenDocumentInAppJsonAdapter(moshi: Moshi) :
        JsonAdapter<OpenDocumentInApp>() {
    /**
     * The index of each name here is the branch number selectName returns in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("documentUrl",
            "documentId",
            "restDocument")
    /**
     * This adapter is for the non-null documentUrl, so its result is checked against null in
     * fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "documentUrl")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "documentId")
    private val nullableDocumentJsonAdapter: JsonAdapter<DocumentJson?> =
            moshi.adapter(DocumentJson::class.java, emptySet(), "restDocument")

    public override fun toString(): String =
            StringBuilder(39).append("GeneratedJsonAdapter(").append("OpenDocumentInApp").append(')').toString()

    /**
     * The locals start as null so that, after the loop, a key that never appeared can be told
     * apart from one that did.
     */
    public override fun fromJson(reader: JsonReader): OpenDocumentInApp {
        reader.beginObject()
        var documentUrl: String? = null
        var documentId: String? = null
        var restDocument: DocumentJson? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For example, {"documentUrl":null} fails right here, naming the field and the
                // reader's position.
                0 -> documentUrl = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("documentUrl", "documentUrl", reader)

                // A null or missing documentId is accepted and passed through as null.
                1 -> documentId = nullableStringAdapter.fromJson(reader)

                2 -> restDocument = nullableDocumentJsonAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"documentId":"a"} gets through the loop but fails here because documentUrl
        // was never set.
        return OpenDocumentInApp(
                documentUrl = documentUrl ?: throw Util.missingProperty("documentUrl",
                        "documentUrl", reader),
                documentId = documentId,
                restDocument = restDocument
        )
    }

    public override fun toJson(writer: JsonWriter, value: OpenDocumentInApp?) {
        // A null value is refused rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("documentUrl")
        stringAdapter.toJson(writer, value.documentUrl)

        writer.name("documentId")
        nullableStringAdapter.toJson(writer, value.documentId)

        writer.name("restDocument")
        nullableDocumentJsonAdapter.toJson(writer, value.restDocument)

        writer.endObject()
    }
}
