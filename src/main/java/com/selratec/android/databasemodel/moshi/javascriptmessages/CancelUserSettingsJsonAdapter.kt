/*
 * Converts CancelUserSettings to and from JSON: reading discards all members of the incoming
 * object, and writing always produces an empty object.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CancelUserSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<CancelUserSettings>() {
  /**
   * No names to match, so selectName yields -1 for every member and each member is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun fromJson(reader: JsonReader): CancelUserSettings {
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> { // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CancelUserSettings()
  }

  override fun toJson(writer: JsonWriter, value: CancelUserSettings?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }

  /**
   * Capacity 40 matches the label exactly: 21 prefix characters, 18 for CancelUserSettings, 1
   * bracket.
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("CancelUserSettings").append(')')
  }
}
