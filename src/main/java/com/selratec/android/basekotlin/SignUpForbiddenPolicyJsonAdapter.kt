/*
 * Converts SignUpForbiddenPolicy to and from a JSON object with keys type and uri, using one Moshi
 * string adapter for each field's nullability. Reading collects both fields and skips unknown
 * names. It requires type to be present and non-null, while uri may be absent or null. Writing
 * emits both keys in that order.
 */
package com.selratec.android.basekotlin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SignUpForbiddenPolicyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SignUpForbiddenPolicy>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "uri")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "uri")

    override fun toString(): String =
        buildString(43) {
            append("GeneratedJsonAdapter(").append("SignUpForbiddenPolicy").append(')')
        }

    override fun fromJson(reader: JsonReader): SignUpForbiddenPolicy {
        var type: String? = null
        var uri: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null type fails at once with unexpectedNull, while a missing type fails
                    // only after the loop, via missingProperty.
                    type =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)
                }
                1 -> {
                    uri = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SignUpForbiddenPolicy(
            type = type
                ?: throw Util.missingProperty("type", "type", reader),
            uri = uri
        )
    }

    override fun toJson(
        writer: JsonWriter,
        policy: SignUpForbiddenPolicy?
    ) {
        if (policy == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, policy.type)
        // Unlike type, a null uri is handed to the nullable adapter rather than rejected, so a
        // policy without a uri can still be written.
        writer.name("uri")
        nullableStringAdapter.toJson(writer, policy.uri)
        writer.endObject()
    }
}
