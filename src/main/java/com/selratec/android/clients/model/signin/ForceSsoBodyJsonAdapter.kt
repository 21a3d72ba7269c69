/*
 * Reads and writes ForceSsoBody as a JSON object with a single url key, using a String adapter
 * from the supplied Moshi instance. Unknown keys are skipped. A null url value throws immediately,
 * and an absent url throws once the object is closed.
 */
package com.selratec.android.clients.model.signin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```kotlin
 * // ForceSsoBody
 * data class ForceSsoBody(
 *   val url: String
 * )
 * ```
 */
public class ForceSsoBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ForceSsoBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "url")

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ForceSsoBody").append(')') }

  public override fun fromJson(reader: JsonReader): ForceSsoBody? {
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
      }
    }
    reader.endObject()
    return ForceSsoBody(
        url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: ForceSsoBody?) {
    // A null value cannot be written directly. To get null output, callers must wrap this adapter
    // with nullSafe, which handles null before this method is reached.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.endObject()
  }
}
