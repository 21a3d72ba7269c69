/*
 * Converts BackToLogin to and from JSON: any members in the input object are skipped, and output
 * is always an empty object.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BackToLoginJsonAdapter(moshi: Moshi) : JsonAdapter<BackToLogin>() {
  /**
   * Empty, so selectName matches no name and every member falls into the -1 skip branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun fromJson(reader: JsonReader): BackToLogin {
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
    return BackToLogin()
  }

  override fun toJson(writer: JsonWriter, value: BackToLogin?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }

  /**
   * Capacity 33 fits the label exactly: 21 prefix characters, 11 for BackToLogin, 1 bracket.
   */
  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("BackToLogin").append(')')
  }
}
