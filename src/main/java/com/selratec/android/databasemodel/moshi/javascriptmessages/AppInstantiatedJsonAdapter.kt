/*
 * Converts AppInstantiated to and from JSON: reading skips every member of the object, and writing
 * always emits an empty object.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AppInstantiatedJsonAdapter(moshi: Moshi) : JsonAdapter<AppInstantiated>() {
  /**
   * No names are listed, so selectName returns -1 for every member and the -1 branch discards each
   * one.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun fromJson(reader: JsonReader): AppInstantiated {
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
    return AppInstantiated()
  }

  override fun toJson(writer: JsonWriter, value: AppInstantiated?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }

  /**
   * Capacity 37 is the label's exact length: 21 prefix characters, 15 for AppInstantiated, 1 for
   * the bracket.
   */
  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("AppInstantiated").append(')')
  }
}
