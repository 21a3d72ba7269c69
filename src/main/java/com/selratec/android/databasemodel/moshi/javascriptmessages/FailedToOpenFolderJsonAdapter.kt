/*
 * Maps FailedToOpenFolder to and from JSON for Moshi. Because the type holds no data, the members
 * of any object are skipped on reading, and an empty object is written.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FailedToOpenFolderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FailedToOpenFolder>() {
  /**
   * No names are registered, so selectName yields -1 for each key and reaches the skip branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("FailedToOpenFolder").append(')')
    }

  override fun fromJson(reader: JsonReader): FailedToOpenFolder {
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
    // endObject requires the whole object to be consumed, which the skipping loop ensures.
    reader.endObject()
    return FailedToOpenFolder()
  }

  override fun toJson(writer: JsonWriter, failedToOpenFolder: FailedToOpenFolder?) {
    if (failedToOpenFolder == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }
}
