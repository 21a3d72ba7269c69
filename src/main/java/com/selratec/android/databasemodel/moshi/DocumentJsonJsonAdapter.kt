/*
 * Reads and writes DocumentJson objects field by field, sending uri to a Resource-of-Document
 * adapter and edit to a URL adapter, both taken from the same Moshi instance. fromJson accepts the
 * keys in any order, skips unknown ones, and throws if either field is null or absent. toJson
 * writes uri first, then edit.
 */
package com.selratec.android.databasemodel.moshi

import com.selratec.android.databasemodel.Document
import com.selratec.android.network.Resource
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.net.URL

class DocumentJsonJsonAdapter(moshi: Moshi) : JsonAdapter<DocumentJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("uri", "edit")

  /**
   * The parameterized type keeps the Document type argument, so Moshi looks up an adapter for
   * Resource<Document> rather than a raw Resource.
   */
  private val resourceOfDocumentAdapter: JsonAdapter<Resource<Document>> = moshi.adapter(Types.newParameterizedType(Resource::class.java, Document::class.java), emptySet(), "uri")

  private val uRLAdapter: JsonAdapter<URL> = moshi.adapter(URL::class.java, emptySet(), "edit")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("DocumentJson").append(')')
  }

  override fun fromJson(reader: JsonReader): DocumentJson {
    var uri: Resource<Document>? = null
    var edit: URL? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options: 0 for uri, 1 for edit, or -1 for any other
      // key.
      when (reader.selectName(options)) {
        0 -> {
          uri = resourceOfDocumentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uri", "uri", reader)
        }
        1 -> {
          edit = uRLAdapter.fromJson(reader) ?: throw Util.unexpectedNull("edit", "edit", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local variable null, which raises a missing-property
    // error here.
    return DocumentJson(
        uri = uri ?: throw Util.missingProperty("uri", "uri", reader),
        edit = edit ?: throw Util.missingProperty("edit", "edit", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: DocumentJson?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("uri")
    resourceOfDocumentAdapter.toJson(writer, value.uri)
    writer.name("edit")
    uRLAdapter.toJson(writer, value.edit)
    writer.endObject()
  }
}
