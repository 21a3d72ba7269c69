/*
 * Converts EditorFinishedLoading to and from JSON: reading skips every member of the object, and
 * writing always emits an empty object.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EditorFinishedLoadingJsonAdapter(moshi: Moshi) : JsonAdapter<EditorFinishedLoading>() {
  /**
   * Empty list, so selectName returns -1 for every member name and the -1 branch skips both name
   * and value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun fromJson(reader: JsonReader): EditorFinishedLoading {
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
    return EditorFinishedLoading()
  }

  override fun toJson(writer: JsonWriter, value: EditorFinishedLoading?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }

  /**
   * Capacity 43 is the label's exact length: 21 prefix characters, 21 for EditorFinishedLoading, 1
   * bracket.
   */
  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("EditorFinishedLoading").append(')')
  }
}
