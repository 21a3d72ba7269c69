/*
 * Reads and writes FailedToOpenDocument for Moshi. Since the type has no properties, fromJson
 * walks one object and skips every member, and toJson writes an empty object.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FailedToOpenDocumentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FailedToOpenDocument>() {
  private val options: JsonReader.Options = JsonReader.Options.of()

  /**
   * Capacity 42 is 21 for the prefix, 20 for the type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("FailedToOpenDocument").append(')')
    }

  override fun fromJson(reader: JsonReader): FailedToOpenDocument {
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
    return FailedToOpenDocument()
  }

  override fun toJson(writer: JsonWriter, failedToOpenDocument: FailedToOpenDocument?) {
    // A null input throws here; callers that need null support wrap the adapter with nullSafe().
    if (failedToOpenDocument == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }
}
