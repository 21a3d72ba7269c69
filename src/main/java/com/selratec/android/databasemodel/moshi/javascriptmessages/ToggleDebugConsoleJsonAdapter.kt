/*
 * Handles ToggleDebugConsole, which carries no data: reading consumes an object and discards every
 * property in it, and writing emits the empty object {}.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Adapter for moshi to encode [ToggleDebugConsole] to json and back to object
 */

public class ToggleDebugConsoleJsonAdapter(moshi: Moshi) : JsonAdapter<ToggleDebugConsole>() {
    /**
     * With no names in the table, selectName returns -1 for every key, so each property goes to
     * the skip branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    /**
     * 40 is the exact result length: 21 + 18 + 1.
     */
    override fun toString(): String = buildString(40) {
         append("GeneratedJsonAdapter(").append("ToggleDebugConsole").append(')')
    }

    override fun fromJson(reader: JsonReader): ToggleDebugConsole {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A new instance is returned on every read, whatever the object contained.
        return ToggleDebugConsole()
    }

    override fun toJson(writer: JsonWriter, value: ToggleDebugConsole?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
