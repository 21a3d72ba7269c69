/*
 * Moshi adapter that reads and writes DefaultTemplate as a JSON object with id, language and
 * documentId, handing each value to an adapter looked up from Moshi. fromJson collects the fields
 * in any order and builds the object only after the closing brace. toJson writes the three names
 * in a fixed order.
 */
package com.selratec.android.basekotlin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.UUID

class DefaultTemplateJsonAdapter(moshi: Moshi) : JsonAdapter<DefaultTemplate>() {
    override fun toString(): String {
      return buildString(37) { append("GeneratedJsonAdapter(").append("DefaultTemplate").append(')') }
    }

    /**
     * A name's position in this list is the index selectName returns, which matches the when
     * branches 0, 1 and 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "language", "documentId")

    /**
     * The name argument only labels error messages, and no qualifier annotations apply.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "language")

    private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(),
        "documentId")

    override fun fromJson(reader: JsonReader): DefaultTemplate {
      var id: Int? = null
      var language: String? = null
      var documentId: UUID? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          // An explicit JSON null throws here. A repeated name just overwrites the earlier value.
          0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          1 -> language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
              "language", reader)
          2 -> documentId = uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull("documentId",
              "documentId", reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // A field that was never seen throws missingProperty, so an object without documentId fails
      // even when id and language parsed.
      return DefaultTemplate(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          language = language ?: throw Util.missingProperty("language", "language", reader),
          documentId = documentId ?: throw Util.missingProperty("documentId", "documentId", reader)
      )
    }

    override fun toJson(writer: JsonWriter, value: DefaultTemplate?) {
      if (value == null) {
        throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("id")
      intAdapter.toJson(writer, value.id)
      writer.name("language")
      stringAdapter.toJson(writer, value.language)
      writer.name("documentId")
      uUIDAdapter.toJson(writer, value.documentId)
      writer.endObject()
    }
}
