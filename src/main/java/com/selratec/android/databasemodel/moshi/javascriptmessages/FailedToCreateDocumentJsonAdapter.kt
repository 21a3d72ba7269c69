/*
 * Reads and writes FailedToCreateDocument as JSON for Moshi. The type has no properties, so
 * reading accepts any object and discards every member, and writing always emits an empty object.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FailedToCreateDocumentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FailedToCreateDocument>() {
  /**
   * No names are listed, so selectName returns -1 for every key and each member goes to the skip
   * branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  /**
   * Capacity 44 is 21 + 22 + 1, the exact length of the built text.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("FailedToCreateDocument").append(')')
    }

  override fun fromJson(reader: JsonReader): FailedToCreateDocument {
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
    return FailedToCreateDocument()
  }

  override fun toJson(writer: JsonWriter, failedToCreateDocument: FailedToCreateDocument?) {
    if (failedToCreateDocument == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }
}
