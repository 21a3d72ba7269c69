/*
 * Converts a BeaconEventMetadata to and from a JSON object with six fields. Its strings, DateTime
 * and Boolean values go through adapters taken from the Moshi instance once, at construction.
 * Reading stores each field in a nullable local as names match the options table, and builds the
 * object only after the whole JSON object is consumed. Writing always emits all six names in a
 * fixed order.
 */
package com.selratec.android.basekotlin.analytics.beacon

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

class BeaconEventMetadataJsonAdapter(moshi: Moshi) :
    JsonAdapter<BeaconEventMetadata>() {

    /**
     * The position of each name is the index selectName returns, so the when branches in fromJson
     * rely on this order; reordering the list without the branches would store values in the wrong
     * fields.
     */
    private val options = JsonReader.Options.of("id", "sessionId", "pageViewId", "product", "logged",
        "isOffline")

    /**
     * This single String adapter is shared by all four string fields, not just id.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val dateTimeAdapter = moshi.adapter<DateTime>(DateTime::class.java, emptySet(), "logged")

    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isOffline")

    override fun toString(): String {
        val sb = StringBuilder(41)
        sb.append("GeneratedJsonAdapter(").append("BeaconEventMetadata").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): BeaconEventMetadata {
        var id: String? = null
        var sessionId: String? = null
        var pageViewId: String? = null
        var product: String? = null
        var logged: DateTime? = null
        var isOffline: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName yields the index of a matched name, or -1 for any name not in options.
            when (reader.selectName(options)) {
                // An explicit JSON null for a known field throws here at once, so {"id": null}
                // fails with unexpectedNull rather than with the missing-property error below.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> sessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId", "sessionId", reader)
                2 -> pageViewId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageViewId",
                    "pageViewId", reader)
                3 -> product = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("product", "product", reader)
                4 -> logged = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logged", "logged", reader)
                5 -> isOffline = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOffline", "isOffline",
                    reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // If a name appears twice, the later value simply overwrites the earlier local.
        reader.endObject()
        // Any of the six fields never seen in the object throws missingProperty.
        return BeaconEventMetadata(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            sessionId = sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader),
            pageViewId = pageViewId ?: throw Util.missingProperty("pageViewId", "pageViewId", reader),
            product = product ?: throw Util.missingProperty("product", "product", reader),
            logged = logged ?: throw Util.missingProperty("logged", "logged", reader),
            isOffline = isOffline ?: throw Util.missingProperty("isOffline", "isOffline", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BeaconEventMetadata?) {
        // A null value is rejected here, not written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Fields are written in the same order as the options table.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("sessionId")
        stringAdapter.toJson(writer, value.sessionId)
        writer.name("pageViewId")
        stringAdapter.toJson(writer, value.pageViewId)
        writer.name("product")
        stringAdapter.toJson(writer, value.product)
        writer.name("logged")
        dateTimeAdapter.toJson(writer, value.logged)
        writer.name("isOffline")
        booleanAdapter.toJson(writer, value.isOffline)
        writer.endObject()
    }
}
