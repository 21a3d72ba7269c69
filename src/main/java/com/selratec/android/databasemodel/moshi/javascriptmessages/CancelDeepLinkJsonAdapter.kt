/*
 * Converts CancelDeepLink to and from JSON: reading consumes and ignores every member of the
 * object, and writing emits an empty object.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CancelDeepLinkJsonAdapter(moshi: Moshi) : JsonAdapter<CancelDeepLink>() {
  /**
   * With no names listed, selectName returns -1 for each member, so every member is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun fromJson(reader: JsonReader): CancelDeepLink {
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
    return CancelDeepLink()
  }

  override fun toJson(writer: JsonWriter, value: CancelDeepLink?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }

  /**
   * Capacity 36 is the exact label length: 21 prefix characters, 14 for CancelDeepLink, 1 bracket.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("CancelDeepLink").append(')')
  }
}
