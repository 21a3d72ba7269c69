/*
 * Serialises Logout as an empty JSON object. On reading, any fields in the incoming object are
 * discarded and a fresh Logout is built; writing a null value throws.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LogoutJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Logout>() {
    private val options: JsonReader.Options = JsonReader.Options.of()


    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Logout").append(')')
    }

    override fun fromJson(reader: JsonReader): Logout {
        reader.beginObject()
        while (reader.hasNext()) {
            // With no names to match, every key falls into the -1 branch; skipping both the name
            // and the value lets nested content be passed over whole.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Logout()
    }

    override fun toJson(writer: JsonWriter, value: Logout?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.endObject()
    }
}
