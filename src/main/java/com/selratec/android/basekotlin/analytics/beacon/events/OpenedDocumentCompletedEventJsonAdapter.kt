/*
 * Converts OpenedDocumentCompletedEvent to and from a flat JSON object through Moshi, with one
 * delegate adapter per field type taken from the supplied Moshi instance. fromJson gathers the
 * keys into local variables in whatever order they arrive and builds the event only after the
 * object closes. A required field that is absent or explicitly null fails the whole read. toJson
 * writes the four keys in a fixed order.
 */
package com.selratec.android.basekotlin.analytics.beacon.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OpenedDocumentCompletedEventJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OpenedDocumentCompletedEvent>() {
    /**
     * Positions here are what the when branches in fromJson match on: 0 flowId, 1 userId, 2
     * documentId, 3 permissions. Reordering the names without changing the branches would store
     * values in the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "flowId",
            "userId",
            "documentId",
            "permissions",
        )

    /**
     * Shared by flowId and documentId even though the lookup is labelled "flowId".
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "flowId",
        )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.javaPrimitiveType!!,
            emptySet(),
            "userId",
        )

    private val nullablePermissionsAdapter: JsonAdapter<Permissions?> =
        moshi.adapter(
            Permissions::class.java,
            emptySet(),
            "permissions",
        )

    override fun toString(): String {
        return StringBuilder(50)
            .append("GeneratedJsonAdapter(")
            .append("OpenedDocumentCompletedEvent")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): OpenedDocumentCompletedEvent {
        var flowId: String? = null
        var userId: Long? = null
        var documentId: String? = null
        var permissions: Permissions? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index or -1, and a key repeated in the object
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                0 ->
                    flowId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "flowId",
                                "flowId",
                                reader,
                            )
                1 ->
                    userId =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "userId",
                                "userId",
                                reader,
                            )
                2 ->
                    documentId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "documentId",
                                "documentId",
                                reader,
                            )
                // A JSON null or an absent key both leave permissions null, which the event
                // accepts.
                3 -> permissions = nullablePermissionsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Moshi's selectName does not consume an unmatched name, so both the name and
                    // its value are skipped to leave the reader at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence is checked only here, after the whole object is read. For example,
        // {"flowId":"f","documentId":"d"} reaches this point with userId null and throws via
        // missingProperty. An explicit null was already rejected above by unexpectedNull.
        return OpenedDocumentCompletedEvent(
            flowId = flowId ?: throw Util.missingProperty("flowId", "flowId", reader),
            userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
            documentId = documentId ?: throw Util.missingProperty("documentId", "documentId", reader),
            permissions = permissions,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: OpenedDocumentCompletedEvent?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("flowId")
        stringAdapter.toJson(writer, value_.flowId)
        writer.name("userId")
        longAdapter.toJson(writer, value_.userId)
        writer.name("documentId")
        stringAdapter.toJson(writer, value_.documentId)
        writer.name("permissions")
        // A null permissions is written as a null value, and whether the key then appears depends
        // on the writer's serializeNulls setting.
        nullablePermissionsAdapter.toJson(writer, value_.permissions)
        writer.endObject()
    }
}
