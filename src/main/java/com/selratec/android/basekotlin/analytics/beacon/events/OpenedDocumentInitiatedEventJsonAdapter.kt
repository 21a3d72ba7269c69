/*
 * Reads and writes OpenedDocumentInitiatedEvent as a flat JSON object through Moshi, with one
 * delegate adapter per field type taken from the supplied Moshi instance. fromJson stores each
 * recognized key in a local variable, skips unknown keys, and constructs the event once the object
 * ends. flowId, userId and method must be present and non-null. documentId and
 * approvalRequestOpenMethod may be null or absent, and openedFromApprovalRequest falls back to
 * false when absent. toJson writes the six keys in a fixed order.
 */
package com.selratec.android.basekotlin.analytics.beacon.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OpenedDocumentInitiatedEventJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OpenedDocumentInitiatedEvent>() {
    /**
     * Positions map onto the when branches in fromJson, from 0 for flowId through 5 for
     * approvalRequestOpenMethod, so the two must change together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "flowId",
            "userId",
            "documentId",
            "method",
            "openedFromApprovalRequest",
            "approvalRequestOpenMethod",
        )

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

    /**
     * Same lookup as stringAdapter. documentId differs only in that fromJson keeps its null result
     * instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "documentId",
        )

    private val openedDocumentInitiatedMethodAdapter: JsonAdapter<OpenedDocumentInitiatedMethod> =
        moshi.adapter(
            OpenedDocumentInitiatedMethod::class.java,
            emptySet(),
            "method",
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType!!,
            emptySet(),
            "openedFromApprovalRequest",
        )

    private val nullableApprovalRequestOpenMethodAdapter: JsonAdapter<ApprovalRequestOpenMethod?> =
        moshi.adapter(
            ApprovalRequestOpenMethod::class.java,
            emptySet(),
            "approvalRequestOpenMethod",
        )

    override fun toString(): String {
        return StringBuilder(50)
            .append("GeneratedJsonAdapter(")
            .append("OpenedDocumentInitiatedEvent")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): OpenedDocumentInitiatedEvent {
        var flowId: String? = null
        var userId: Long? = null
        var documentId: String? = null
        var method: OpenedDocumentInitiatedMethod? = null
        var openedFromApprovalRequest = false
        // Records whether the key was seen at all, which separates an absent key from an explicit
        // false. Both cases end up false when the event is built.
        var openedFromApprovalRequestSet = false
        var approvalRequestOpenMethod: ApprovalRequestOpenMethod? = null

        reader.beginObject()
        while (reader.hasNext()) {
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
                // Unlike the completed event, a null or absent documentId is kept as null here.
                2 -> documentId = nullableStringAdapter.fromJson(reader)
                3 ->
                    method =
                        openedDocumentInitiatedMethodAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "method",
                                "method",
                                reader,
                            )
                // A JSON null for this key throws unexpectedNull rather than falling back to the
                // false default.
                4 -> {
                    openedFromApprovalRequest =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "openedFromApprovalRequest",
                                "openedFromApprovalRequest",
                                reader,
                            )
                    openedFromApprovalRequestSet = true
                }
                5 -> approvalRequestOpenMethod = nullableApprovalRequestOpenMethodAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Take an object holding only flowId "f", userId 7 and a method. It yields documentId
        // null, openedFromApprovalRequest false and approvalRequestOpenMethod null. Dropping
        // method instead throws missingProperty at this point.
        return OpenedDocumentInitiatedEvent(
            flowId = flowId ?: throw Util.missingProperty("flowId", "flowId", reader),
            userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
            documentId = documentId,
            method = method ?: throw Util.missingProperty("method", "method", reader),
            openedFromApprovalRequest =
                if (openedFromApprovalRequestSet) {
                    openedFromApprovalRequest
                } else {
                    // Matches the constructor default, so an absent key and an explicit false
                    // produce the same event.
                    false
                },
            approvalRequestOpenMethod = approvalRequestOpenMethod,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: OpenedDocumentInitiatedEvent?,
    ) {
        // A null event is rejected rather than written as JSON null. Callers that need to write
        // nulls must wrap this adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("flowId")
        stringAdapter.toJson(writer, value_.flowId)
        writer.name("userId")
        longAdapter.toJson(writer, value_.userId)
        writer.name("documentId")
        nullableStringAdapter.toJson(writer, value_.documentId)
        writer.name("method")
        openedDocumentInitiatedMethodAdapter.toJson(writer, value_.method)
        writer.name("openedFromApprovalRequest")
        // Written even when false, because the boolean adapter always receives a non-null value.
        booleanAdapter.toJson(writer, value_.openedFromApprovalRequest)
        writer.name("approvalRequestOpenMethod")
        // A null approvalRequestOpenMethod is written as a null value, which the writer may drop
        // depending on its serializeNulls setting.
        nullableApprovalRequestOpenMethodAdapter.toJson(writer, value_.approvalRequestOpenMethod)
        writer.endObject()
    }
}
