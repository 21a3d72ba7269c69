/*
 * Reads and writes a MobileDeepLinkWrongProduct as a JSON object with one key, correctProductUrl.
 * The key's value goes through the Uri adapter taken from the Moshi passed in. fromJson requires
 * the key and rejects a null value, and toJson writes the key back but refuses a null object.
 */
package com.selratec.android.databasemodel.moshi

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MobileDeepLinkWrongProductJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MobileDeepLinkWrongProduct>() {
  /**
   * selectName returns index 0 for correctProductUrl and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("correctProductUrl")

  private val uriAdapter: JsonAdapter<Uri> = moshi.adapter(Uri::class.java, emptySet(),
      "correctProductUrl")

  /**
   * The capacity of 48 is exact: a 21-character prefix, the 26-character class name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("MobileDeepLinkWrongProduct").append(')')
  }

  override fun fromJson(reader: JsonReader): MobileDeepLinkWrongProduct {
    var correctProductUrl: Uri? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          correctProductUrl = uriAdapter.fromJson(reader) ?: throw Util.unexpectedNull("correctProductUrl", "correctProductUrl", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key appears twice, the last value wins, because each hit overwrites the local
    // variable. If the key is absent, this throws instead of building the object.
    return MobileDeepLinkWrongProduct(
        correctProductUrl = correctProductUrl ?: throw Util.missingProperty("correctProductUrl",
            "correctProductUrl", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: MobileDeepLinkWrongProduct?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("correctProductUrl")
    uriAdapter.toJson(writer, value.correctProductUrl)
    writer.endObject()
  }
}
