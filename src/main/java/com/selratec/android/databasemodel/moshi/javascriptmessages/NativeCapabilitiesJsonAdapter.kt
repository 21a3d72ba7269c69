/*
 * Converts NativeCapabilities to and from a JSON object with four optional boolean flags. fromJson
 * walks the object key by key and matches each name against options, so the position of a name in
 * options decides which branch stores its value. One boolean adapter handles all four fields, and
 * any key that never appears stays null. toJson writes the same four keys in a fixed order.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class NativeCapabilitiesJsonAdapter(moshi: Moshi) :
        JsonAdapter<NativeCapabilities>() {
    /**
     * selectName returns the index of the matching name here, so 0 to 3 must stay in step with the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options
            .of("commenting",
                    "localStorage",
                    "beacon",
                    "noLocalResources")
    /**
     * One adapter instance is shared by all four fields because they all have the same type.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.java,
            emptySet(), "commenting")

    public override fun toString(): String =
            StringBuilder(40).append("GeneratedJsonAdapter(").append("NativeCapabilities").append(')').toString()

    public override fun fromJson(reader: JsonReader): NativeCapabilities {
        reader.beginObject()
        var commenting: Boolean? = null
        var localStorage: Boolean? = null
        var beacon: Boolean? = null
        var noLocalResources: Boolean? = null
        // Keys may arrive in any order, and a repeated key keeps the last value read.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> commenting = nullableBooleanAdapter.fromJson(reader)

                1 -> localStorage = nullableBooleanAdapter.fromJson(reader)

                2 -> beacon = nullableBooleanAdapter.fromJson(reader)

                3 -> noLocalResources = nullableBooleanAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well as the name, or the next selectName would
                    // land on that value instead of a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For an empty object {} no branch runs, so all four fields are null.
        return NativeCapabilities(
                commenting = commenting,
                localStorage = localStorage,
                beacon = beacon,
                noLocalResources = noLocalResources
        )
    }

    public override fun toJson(writer: JsonWriter, value: NativeCapabilities?) {
        // A null value is refused rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("commenting")
        nullableBooleanAdapter.toJson(writer, value.commenting)

        writer.name("localStorage")
        nullableBooleanAdapter.toJson(writer, value.localStorage)

        writer.name("beacon")
        nullableBooleanAdapter.toJson(writer, value.beacon)

        writer.name("noLocalResources")
        nullableBooleanAdapter.toJson(writer, value.noLocalResources)

        writer.endObject()
    }
}
