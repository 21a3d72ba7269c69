/*
 * Converts MobileDeepLinkDocumentUri to and from a JSON object with one required field,
 * documentUri. Its value goes through a Moshi adapter for the parameterized type
 * Resource<Document>, created once per adapter instance. fromJson skips any other names, and
 * toJson writes only that field.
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

internal class MobileDeepLinkDocumentUriJsonAdapter(moshi: Moshi) : JsonAdapter<MobileDeepLinkDocumentUri>() {
  private val options: JsonReader.Options = JsonReader.Options.of("documentUri")

  /**
   * Types.newParameterizedType keeps the Document type argument, which a plain Resource class
   * lookup would lose to erasure.
   */
  private val resourceOfDocumentAdapter: JsonAdapter<Resource<Document>> =
      moshi.adapter<Resource<Document>>(Types.newParameterizedType(Resource::class.java,
      Document::class.java), emptySet(), "documentUri")

  /**
   * 47 is the exact result length: the 21-character prefix, the 25-character class name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("MobileDeepLinkDocumentUri").append(')') }

  override fun fromJson(reader: JsonReader): MobileDeepLinkDocumentUri {
    var documentUri: Resource<Document>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails here with unexpectedNull, unlike a missing key, which fails after the
        // loop with missingProperty.
        0 -> documentUri = resourceOfDocumentAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "documentUri", "documentUri", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MobileDeepLinkDocumentUri(
        documentUri = documentUri ?: throw Util.missingProperty("documentUri", "documentUri",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: MobileDeepLinkDocumentUri?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documentUri")
    resourceOfDocumentAdapter.toJson(writer, value.documentUri)
    writer.endObject()
  }
}
