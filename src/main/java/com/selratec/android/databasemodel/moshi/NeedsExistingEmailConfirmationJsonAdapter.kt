/*
 * Reads and writes a NeedsExistingEmailConfirmation as a JSON object with one required key,
 * warningPageUrl. The key's value goes through the Uri adapter resolved from the given Moshi. Any
 * other key is skipped, which includes the error label that the polymorphic
 * GoogleSsoServerErrorResult adapter leaves in the object.
 */
package com.selratec.android.databasemodel.moshi

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NeedsExistingEmailConfirmationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NeedsExistingEmailConfirmation>() {
  private val options: JsonReader.Options = JsonReader.Options.of("warningPageUrl")

  private val uriAdapter: JsonAdapter<Uri> = moshi.adapter(Uri::class.java, emptySet(),
      "warningPageUrl")

  /**
   * The capacity of 52 is exact: a 21-character prefix, the 30-character class name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("NeedsExistingEmailConfirmation").append(')')
  }

  override fun fromJson(reader: JsonReader): NeedsExistingEmailConfirmation {
    var warningPageUrl: Uri? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // If the Uri adapter yields null for the value, parsing stops with an error naming
          // warningPageUrl instead of keeping the null.
          warningPageUrl = uriAdapter.fromJson(reader) ?: throw Util.unexpectedNull("warningPageUrl", "warningPageUrl", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NeedsExistingEmailConfirmation(
        warningPageUrl = warningPageUrl ?: throw Util.missingProperty("warningPageUrl",
            "warningPageUrl", reader)
    )
  }

  /**
   * A null object is refused rather than written as JSON null. When this is written through
   * GoogleSsoServerErrorResult, the error label precedes warningPageUrl in the same object.
   */
  override fun toJson(writer: JsonWriter, value: NeedsExistingEmailConfirmation?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("warningPageUrl")
    uriAdapter.toJson(writer, value.warningPageUrl)
    writer.endObject()
  }
}
