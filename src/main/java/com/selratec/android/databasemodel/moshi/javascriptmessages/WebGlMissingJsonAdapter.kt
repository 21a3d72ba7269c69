/*
 * Maps WebGlMissing to and from JSON as an object with no fields: reading discards every name and
 * value and returns a new instance, while writing emits an empty object and rejects null.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class WebGlMissingJsonAdapter(moshi: Moshi) : JsonAdapter<WebGlMissing>() {
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("WebGlMissing").append(')') }

  public override fun fromJson(reader: JsonReader): WebGlMissing {
    reader.beginObject()
    while (reader.hasNext()) {
      // The options list is empty, so every name misses and selectName leaves it unconsumed, which
      // is why the name is skipped explicitly.
      when (reader.selectName(options)) {
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WebGlMissing()
  }

  public override fun toJson(writer: JsonWriter, value_: WebGlMissing?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }
}
