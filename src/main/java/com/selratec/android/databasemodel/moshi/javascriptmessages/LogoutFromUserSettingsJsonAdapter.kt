/*
 * Reads and writes LogoutFromUserSettings as a JSON object that carries no data. fromJson consumes
 * one whole object and returns a new instance whatever the object contains, and toJson writes {}
 * for any non-null value.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LogoutFromUserSettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LogoutFromUserSettings>() {
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("LogoutFromUserSettings").append(')')
    }

    override fun fromJson(reader: JsonReader): LogoutFromUserSettings {
        reader.beginObject()
        while (reader.hasNext()) {
            // The options list is empty, so selectName returns -1 for every key, and each name and
            // value pair is skipped until the closing brace.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LogoutFromUserSettings()
    }

    override fun toJson(writer: JsonWriter, value: LogoutFromUserSettings?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.endObject()
    }
}
