/*
 * Converts FinishedLoadingUserSettings to and from JSON for Moshi. With no properties to hold,
 * reading consumes one object and ignores its members, and writing produces {}.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FinishedLoadingUserSettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FinishedLoadingUserSettings>() {
  private val options: JsonReader.Options = JsonReader.Options.of()

  /**
   * Capacity 49 is 21 prefix characters, 27 for the type name and 1 for ')'.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("FinishedLoadingUserSettings").append(')')
    }

  override fun fromJson(reader: JsonReader): FinishedLoadingUserSettings {
    reader.beginObject()
    while (reader.hasNext()) {
      // With empty options, -1 is the only result that can come back, so every key is skipped.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FinishedLoadingUserSettings()
  }

  override fun toJson(writer: JsonWriter, finishedLoadingUserSettings: FinishedLoadingUserSettings?) {
    if (finishedLoadingUserSettings == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }
}
