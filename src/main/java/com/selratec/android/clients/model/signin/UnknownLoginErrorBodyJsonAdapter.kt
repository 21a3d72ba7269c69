/*
 * Converts between JSON objects and UnknownLoginErrorBody with Moshi. fromJson matches each name
 * against a prebuilt options table, reads message with the string adapter, and skips any other
 * name. It builds the result only after endObject. toJson writes the single field back and rejects
 * a null value.
 */
package com.selratec.android.clients.model.signin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UnknownLoginErrorBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UnknownLoginErrorBody>() {
    /**
     * selectName returns 0 for message and -1 for any unlisted name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "message")

    override fun toString(): String = "GeneratedJsonAdapter(${"UnknownLoginErrorBody"})"

    override fun fromJson(reader: JsonReader): UnknownLoginErrorBody {
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // message
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                            "message", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both name and value keeps the reader aligned, so
                    // {"code":5,"message":"x"} still yields message x.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An explicit null has already thrown; absence shows only here.
        return UnknownLoginErrorBody(
            message = message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UnknownLoginErrorBody?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
