/*
 * Converts between JSON objects and UserMetadataPatchBody with Moshi. fromJson stores each known
 * field in a nullable local as its name appears, in any order, and builds the body after
 * endObject. This tells a null from a missing field: an explicit null throws unexpectedNull at
 * once, while a missing string throws missingProperty at the end. toJson always writes all four
 * fields in a fixed order.
 */
package com.selratec.android.clients.model.signin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserMetadataPatchBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserMetadataPatchBody>() {
    /**
     * Indices 0 to 3 match the when branches below, so reordering this list changes which field
     * each branch fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "value", "product",
            "indexed")
    /**
     * One string adapter serves name, value and product alike.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "indexed")

    override fun toString(): String = "GeneratedJsonAdapter(${"UserMetadataPatchBody"})"

    override fun fromJson(reader: JsonReader): UserMetadataPatchBody {
        var name: String? = null
        var value: String? = null
        var product: String? = null
        var indexed: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // name
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                            reader)
                }
                // Errors name the property value_ while the JSON name stays value.
                1 -> {
                    // value_
                    value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value_",
                            "value", reader)
                }
                2 -> {
                    // product
                    product = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("product",
                            "product", reader)
                }
                3 -> {
                    // indexed
                    indexed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("indexed",
                            "indexed", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only indexed may be absent: {"name":"a","value":"b","product":"c"} gives indexed = true.
        return UserMetadataPatchBody(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            value = value ?: throw Util.missingProperty("value_", "value", reader),
            product = product ?: throw Util.missingProperty("product", "product", reader),
            indexed = indexed ?: true
        )
    }

    override fun toJson(writer: JsonWriter, value: UserMetadataPatchBody?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("value")
        stringAdapter.toJson(writer, value.value)
        writer.name("product")
        stringAdapter.toJson(writer, value.product)
        writer.name("indexed")
        // indexed is written even when it equals the default true.
        booleanAdapter.toJson(writer, value.indexed)
        writer.endObject()
    }
}
