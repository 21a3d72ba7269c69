/*
 * Converts MobileDeepLinkClientError to and from a JSON object whose one required field is error.
 * fromJson scans the object, keeps the string found under error, skips every other name and calls
 * the constructor directly. toJson writes that single field back.
 */
package com.selratec.android.databasemodel.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class MobileDeepLinkClientErrorJsonAdapter(moshi: Moshi) : JsonAdapter<MobileDeepLinkClientError>() {
  private val options: JsonReader.Options = JsonReader.Options.of("error")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "error")

  /**
   * 47 is the exact result length: 21 prefix characters, 25 for the class name and one closing
   * parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("MobileDeepLinkClientError").append(')') }

  override fun fromJson(reader: JsonReader): MobileDeepLinkClientError {
    var error: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> error = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error", "error",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing error throws missingProperty here; an explicit null already threw unexpectedNull
    // inside the loop.
    return MobileDeepLinkClientError(
        error = error ?: throw Util.missingProperty("error", "error", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: MobileDeepLinkClientError?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    stringAdapter.toJson(writer, value.error)
    writer.endObject()
  }
}
