/*
 * Converts SharedDocumentInitiatedEvent to and from a JSON object with Moshi, and all eight
 * properties are required and non-null. Reading matches each key to an index in a fixed options
 * table and passes the value to a per-type adapter. Missing properties are checked only after the
 * object closes. Writing emits the same eight keys in table order. The adapters are looked up once
 * from the Moshi instance at construction, and reading and writing share them.
 */
package com.selratec.android.basekotlin.analytics.beacon.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SharedDocumentInitiatedEventJsonAdapter(moshi: Moshi) : JsonAdapter<SharedDocumentInitiatedEvent>() {

    /**
     * The position of each name here must match the when branches in fromJson, from 0 for flowId
     * to 7 for method. Reordering names without updating those branches would put values into the
     * wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "flowId", "userId", "documentId", "recipient", "recipientEmail", "channel", "permissionLevel",
        "method")

    /**
     * One String adapter is shared by flowId, documentId, recipient and recipientEmail.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "flowId")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "userId")
    private val sharedChannelAdapter: JsonAdapter<SharedChannel> = moshi.adapter(SharedChannel::class.java, emptySet(), "channel")
    private val permissionsAdapter: JsonAdapter<Permissions> = moshi.adapter(Permissions::class.java, emptySet(), "permissionLevel")
    private val sharedDocumentInitiatedMethodAdapter: JsonAdapter<SharedDocumentInitiatedMethod> = moshi.adapter(SharedDocumentInitiatedMethod::class.java, emptySet(), "method")

    /**
     * The locals start as null so that a null left after the loop means the key never appeared. An
     * explicit JSON null fails earlier, inside the loop, with unexpectedNull. With a repeated key,
     * the last value wins. Example: {"flowId":null} throws in branch 0, while {} throws
     * missingProperty for flowId only when the result is built.
     */
    override fun fromJson(reader: JsonReader): SharedDocumentInitiatedEvent {
        var flowId: String? = null
        var userId: Long? = null
        var documentId: String? = null
        var recipient: String? = null
        var recipientEmail: String? = null
        var channel: SharedChannel? = null
        var permissionLevel: Permissions? = null
        var method: SharedDocumentInitiatedMethod? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for any key that is not in options, which sends it to the skip
            // branch.
            when (reader.selectName(options)) {
                0 -> {
                    flowId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("flowId", "flowId", reader)
                }
                1 -> {
                    userId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader)
                }
                2 -> {
                    documentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("documentId", "documentId", reader)
                }
                3 -> {
                    recipient = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recipient", "recipient", reader)
                }
                4 -> {
                    recipientEmail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recipientEmail", "recipientEmail", reader)
                }
                5 -> {
                    channel = sharedChannelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel", "channel", reader)
                }
                6 -> {
                    permissionLevel = permissionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("permissionLevel", "permissionLevel", reader)
                }
                7 -> {
                    method = sharedDocumentInitiatedMethodAdapter.fromJson(reader) ?: throw Util.unexpectedNull("method", "method", reader)
                }
                -1 -> {
                    // The unknown key's name and then its value are consumed so the reader sits on
                    // the next key. Extra fields never cause an error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing properties are checked in constructor order, so when several are absent, the
        // error names the earliest one (flowId before userId, and so on).
        return SharedDocumentInitiatedEvent(
                flowId ?: throw Util.missingProperty("flowId", "flowId", reader),
                userId ?: throw Util.missingProperty("userId", "userId", reader),
                documentId ?: throw Util.missingProperty("documentId", "documentId", reader),
                recipient ?: throw Util.missingProperty("recipient", "recipient", reader),
                recipientEmail ?: throw Util.missingProperty("recipientEmail", "recipientEmail", reader),
                channel ?: throw Util.missingProperty("channel", "channel", reader),
                permissionLevel ?: throw Util.missingProperty("permissionLevel", "permissionLevel", reader),
                method ?: throw Util.missingProperty("method", "method", reader))
    }

    /**
     * A null event is rejected instead of being written as JSON null. Callers that need null
     * output must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: SharedDocumentInitiatedEvent?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this fixed order, whatever order they had in the JSON that
        // was read.
        writer.beginObject()
        writer.name("flowId")
        stringAdapter.toJson(writer, value.flowId)
        writer.name("userId")
        longAdapter.toJson(writer, value.userId)
        writer.name("documentId")
        stringAdapter.toJson(writer, value.documentId)
        writer.name("recipient")
        stringAdapter.toJson(writer, value.recipient)
        writer.name("recipientEmail")
        stringAdapter.toJson(writer, value.recipientEmail)
        writer.name("channel")
        sharedChannelAdapter.toJson(writer, value.channel)
        writer.name("permissionLevel")
        permissionsAdapter.toJson(writer, value.permissionLevel)
        writer.name("method")
        sharedDocumentInitiatedMethodAdapter.toJson(writer, value.method)
        writer.endObject()
    }

    /**
     * Returns a fixed label that names the event type. It includes no field values.
     */
    override fun toString(): String {
        val stringBuilder = StringBuilder(50)
        stringBuilder.append("GeneratedJsonAdapter(").append("SharedDocumentInitiatedEvent").append(')')
        return stringBuilder.toString()
    }
}
