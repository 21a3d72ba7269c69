/*
 * Converts RedirectEditorWebview to and from a JSON object whose only string key is targetURL,
 * handing the string to a String adapter obtained from Moshi. Reading skips unknown keys and keeps
 * the last targetURL seen, while writing always emits exactly that one key.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import kotlin.collections.emptySet

class RedirectEditorWebviewJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RedirectEditorWebview>() {
  private val options: JsonReader.Options = JsonReader.Options.of("targetURL")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "targetUrl")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("RedirectEditorWebview").append(')')
  }

  override fun fromJson(reader: JsonReader): RedirectEditorWebview {
    var targetUrl: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null under targetURL fails at once with an unexpected-null error rather than
        // being treated as absent.
        0 -> targetUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("targetUrl",
            "targetURL", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If no targetURL key appeared, construction fails with a missing-property error; e.g. {"x":1}
    // is skipped and then rejected here.
    return RedirectEditorWebview(
        targetUrl = targetUrl ?: throw Util.missingProperty("targetUrl", "targetURL", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RedirectEditorWebview?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("targetURL")
    stringAdapter.toJson(writer, value.targetUrl)
    writer.endObject()
  }
}
