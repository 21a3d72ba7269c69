/*
 * Reads and writes TemplateCategoryJson as a JSON object holding a single string key, "name".
 * fromJson skips any other key and throws if "name" is null or absent. toJson writes only that key
 * and rejects a null value, so nullable use needs nullSafe.
 */
package com.selratec.android.databasemodel.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TemplateCategoryJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TemplateCategoryJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "name")

  /**
   * The capacity of 42 is the 21 + 20 + 1 characters appended, so the builder never grows.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("TemplateCategoryJson").append(')') }

  override fun fromJson(reader: JsonReader): TemplateCategoryJson {
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
             name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                 reader) 
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "name" appears twice, the later value is kept, because the loop simply reassigns it.
    return TemplateCategoryJson(
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: TemplateCategoryJson?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.endObject()
  }
}
