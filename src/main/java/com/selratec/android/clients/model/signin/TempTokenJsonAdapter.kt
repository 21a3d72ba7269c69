/*
 * Reads and writes the request body {"tempToken": "..."} for TempToken. fromJson accepts the key
 * in any position among other keys, which it skips, and fails on a missing or null tempToken.
 * toJson rejects a null value and writes the single key.
 */
package com.selratec.android.clients.model.signin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TempTokenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TempToken>() {
    private val options: JsonReader.Options = JsonReader.Options.of("tempToken")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "tempToken")

    override fun toString(): String = "GeneratedJsonAdapter(${"TempToken"})"

    override fun fromJson(reader: JsonReader): TempToken {
        var tempToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Only index 0 exists in options, so every other name lands in the -1 branch.
                0 -> tempToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tempToken", "tempToken", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, so a reader holding more input is left just after
        // this object.
        reader.endObject()
        return TempToken(
            tempToken = tempToken ?: throw Util.missingProperty("tempToken", "tempToken", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TempToken?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tempToken")
        stringAdapter.toJson(writer, value.tempToken)
        writer.endObject()
    }
}
