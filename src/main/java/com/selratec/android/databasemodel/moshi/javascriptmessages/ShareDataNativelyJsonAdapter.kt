/*
 * Converts ShareDataNatively to and from a JSON object with three string keys, using one String
 * adapter from Moshi for all three values. Reading accepts keys in any order, lets a repeated key
 * overwrite its earlier value, skips unknown keys, and checks afterwards that every field was
 * seen. Writing emits shareData, fileName and mimeType in that fixed order.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import kotlin.collections.emptySet

class ShareDataNativelyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ShareDataNatively>() {
  /**
   * selectName returns 0, 1 or 2 by position in this list, matching the when branches below;
   * reordering one without the other would swap fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("shareData", "fileName",
      "mimeType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "shareData")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ShareDataNatively").append(')')
  }

  override fun fromJson(reader: JsonReader): ShareDataNatively {
    var shareData: String? = null
    var fileName: String? = null
    var mimeType: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for any of the three keys fails here with an unexpected-null
        // error, before the rest of the object is read.
        0 -> shareData = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shareData",
            "shareData", reader)
        1 -> fileName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileName",
            "fileName", reader)
        2 -> mimeType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mimeType",
            "mimeType", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields are checked in declaration order, so {"fileName":"a"} reports shareData as missing
    // first.
    return ShareDataNatively(
        shareData = shareData ?: throw Util.missingProperty("shareData", "shareData", reader),
        fileName = fileName ?: throw Util.missingProperty("fileName", "fileName", reader),
        mimeType = mimeType ?: throw Util.missingProperty("mimeType", "mimeType", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ShareDataNatively?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("shareData")
    stringAdapter.toJson(writer, value.shareData)
    writer.name("fileName")
    stringAdapter.toJson(writer, value.fileName)
    writer.name("mimeType")
    stringAdapter.toJson(writer, value.mimeType)
    writer.endObject()
  }
}
