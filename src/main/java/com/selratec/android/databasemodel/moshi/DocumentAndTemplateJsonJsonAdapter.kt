/*
 * Reads and writes DocumentAndTemplateJson as a JSON object with the keys document, template and
 * plugins, passing each value to an adapter obtained from Moshi. fromJson gathers fields in any
 * order into nullable locals and builds the object only once the object has closed. The document
 * and plugins keys are required, while template may be absent or null. toJson writes all three
 * keys in a fixed order.
 */
package com.selratec.android.databasemodel.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DocumentAndTemplateJsonJsonAdapter(moshi: Moshi) : JsonAdapter<DocumentAndTemplateJson>() {
  /**
   * The position of each name is the index that selectName returns and that fromJson matches on,
   * so reordering these names would send values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("document",
      "template", "plugins")

  private val documentJsonAdapter: JsonAdapter<DocumentJson> =
      moshi.adapter<DocumentJson>(DocumentJson::class.java, emptySet(), "documentJson")

  private val templateJsonAdapter: JsonAdapter<TemplateJson?> =
      moshi.adapter<TemplateJson?>(TemplateJson::class.java, emptySet(), "templateJson")

  private val mapOfStringBooleanAdapter: JsonAdapter<Map<String, Boolean>> =
      moshi.adapter<Map<String, Boolean>>(Types.newParameterizedType(Map::class.java, String::class.java, Boolean::class.javaObjectType), emptySet(),
      "plugins")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("DocumentAndTemplateJson").append(')')
  }

  override fun fromJson(reader: JsonReader): DocumentAndTemplateJson {
    var documentJson: DocumentJson? = null
    var templateJson: TemplateJson? = null
    var plugins: Map<String, Boolean>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for document or plugins throws at once, while a missing key is only
        // detected after the whole object has been read.
        0 -> documentJson = documentJsonAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("documentJson", "document", reader)
        1 -> templateJson = templateJsonAdapter.fromJson(reader)
        2 -> plugins = mapOfStringBooleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("plugins", "plugins", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped together with their values, so extra fields in the input are
          // ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears more than once, the last value read wins.
    return DocumentAndTemplateJson(
        documentJson ?: throw Util.missingProperty("documentJson", "document", reader),
        templateJson,
        plugins ?: throw Util.missingProperty("plugins", "plugins", reader)
    )
  }

  override fun toJson(writer: JsonWriter, json: DocumentAndTemplateJson?) {
    if (json == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("document")
    documentJsonAdapter.toJson(writer, json.documentJson)
    writer.name("template")
    // The template key is written even when the template is null, and the template adapter decides
    // what value appears.
    templateJsonAdapter.toJson(writer, json.templateJson)
    writer.name("plugins")
    mapOfStringBooleanAdapter.toJson(writer, json.plugins)
    writer.endObject()
  }
}
