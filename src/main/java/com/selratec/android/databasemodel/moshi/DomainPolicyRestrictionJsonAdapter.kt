/*
 * Converts DomainPolicyRestriction to and from a JSON object holding one policyUrl string, using
 * Moshi's String adapter. Reading tolerates extra keys but requires policyUrl to be present and
 * non-null.
 */
package com.selratec.android.databasemodel.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class DomainPolicyRestrictionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DomainPolicyRestriction>() {
  private val options: JsonReader.Options = JsonReader.Options.of("policyUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "policyUrl")

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("DomainPolicyRestriction").append(')')
  }

  public override fun fromJson(reader: JsonReader): DomainPolicyRestriction {
    var policyUrl: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is policyUrl. -1 means a key outside options; both its name and its value are
      // skipped, so the reader stays positioned at the next key.
      when (reader.selectName(options)) {
        0 -> policyUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("policyUrl", "policyUrl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DomainPolicyRestriction(
        policyUrl = policyUrl ?: throw Util.missingProperty("policyUrl", "policyUrl", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, restriction: DomainPolicyRestriction?) {
    // A null restriction is rejected here, so callers that need null output must wrap this adapter
    // with nullSafe.
    if (restriction == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("policyUrl")
    stringAdapter.toJson(writer, restriction.policyUrl)
    writer.endObject()
  }
}
