/*
 * Reads and writes OpenUserSettings, which has no fields. fromJson accepts any object and discards
 * everything in it. toJson always writes {}.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class OpenUserSettingsJsonAdapter(moshi: Moshi) :
        JsonAdapter<OpenUserSettings>() {
    /**
     * With no names listed, selectName returns -1 for every key, so only the skip branch can ever
     * run.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    public override fun toString(): String =
            StringBuilder(38).append("GeneratedJsonAdapter(").append("OpenUserSettings").append(')').toString()

    public override fun fromJson(reader: JsonReader): OpenUserSettings {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader lined up on the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The instance is built the same way whatever the input object held.
        return OpenUserSettings(
        )
    }

    public override fun toJson(writer: JsonWriter, value: OpenUserSettings?) {
        // A null value is refused rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
