/*
 * Converts FailedToLoadDocumentEvent to and from a JSON object with the Moshi streaming reader and
 * writer. Typed sub-adapters are resolved once from the supplied Moshi instance in the
 * constructor. fromJson gathers each field into a nullable local, then builds the event only after
 * the object closes. toJson writes the five fields in a fixed order.
 */
package com.selratec.android.basekotlin.analytics.beacon.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FailedToLoadDocumentEventJsonAdapter(moshi: Moshi) : JsonAdapter<FailedToLoadDocumentEvent>() {

    /**
     * Indexes here are the values selectName returns, so their order must match the branches 0 to
     * 4 in fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("flowId", "documentId", "failureReason", "userId", "documentSize")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "flowId")

    private val documentLoadingFailureReasonAdapter: JsonAdapter<DocumentLoadingFailureReason> =
            moshi.adapter(DocumentLoadingFailureReason::class.java, emptySet(), "failureReason")

    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.java, emptySet(), "userId")

    /**
     * javaObjectType asks for the boxed Long adapter so a JSON null can be read and written,
     * unlike the primitive longAdapter above.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "documentSize")

    /**
     * The 47 is only an initial capacity hint for the builder.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(")
        append("FailedToLoadDocumentEvent")
        append(')')
    }

    /**
     * Locals start as null so that after the loop null means "never seen", which lets absent
     * required fields be reported separately from explicit nulls.
     */
    override fun fromJson(reader: JsonReader): FailedToLoadDocumentEvent {
        var flowId: String? = null
        var documentId: String? = null
        var failureReason: DocumentLoadingFailureReason? = null
        var userId: Long? = null
        var documentSize: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A present but null value for a required field throws here, at the reader's
                // current path, rather than waiting for the missing-field check.
                0 -> flowId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("flowId", "flowId", reader)
                1 -> documentId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("documentId", "documentId", reader)
                2 -> failureReason = documentLoadingFailureReasonAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("failureReason", "failureReason", reader)
                3 -> userId = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("userId", "userId", reader)
                // documentSize is optional, so both an explicit null and an absent key leave it
                // null.
                4 -> documentSize = nullableLongAdapter.fromJson(reader)
                else -> {
                }
            }
        }
        reader.endObject()
        // Any required field that never appeared raises missingProperty; for example
        // {"flowId":"a"} fails on documentId, the first one checked.
        return FailedToLoadDocumentEvent(
                flowId = flowId ?: throw Util.missingProperty("flowId", "flowId", reader),
                documentId = documentId ?: throw Util.missingProperty("documentId", "documentId",
                        reader),
                failureReason = failureReason ?: throw Util.missingProperty("failureReason",
                        "failureReason", reader),
                userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
                documentSize = documentSize
        )
    }

    override fun toJson(writer: JsonWriter, value_: FailedToLoadDocumentEvent?) {
        if (value_ == null) {
            // Null input is rejected; callers needing null support must use nullSafe().
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("flowId")
        stringAdapter.toJson(writer, value_.flowId)
        writer.name("documentId")
        stringAdapter.toJson(writer, value_.documentId)
        writer.name("failureReason")
        documentLoadingFailureReasonAdapter.toJson(writer, value_.failureReason)
        writer.name("userId")
        longAdapter.toJson(writer, value_.userId)
        // A null documentSize is passed on as null; whether its name stays in the output depends
        // on the writer's serializeNulls setting.
        writer.name("documentSize")
        nullableLongAdapter.toJson(writer, value_.documentSize)
        writer.endObject()
    }
}
