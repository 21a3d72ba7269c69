/*
 * Reads and writes ReturnToDocsList as a JSON object whose content is ignored: every key is
 * skipped on input and nothing is written on output, so {} round-trips.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ReturnToDocsListJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReturnToDocsList>() {
  /**
   * With no names listed, selectName always returns -1, so the skip branch handles every key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ReturnToDocsList").append(')')
  }

  override fun fromJson(reader: JsonReader): ReturnToDocsList {
    // Input must still be a JSON object; e.g. {"a":[1]} yields a new instance.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ReturnToDocsList()
  }

  override fun toJson(writer: JsonWriter, value: ReturnToDocsList?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }
}
