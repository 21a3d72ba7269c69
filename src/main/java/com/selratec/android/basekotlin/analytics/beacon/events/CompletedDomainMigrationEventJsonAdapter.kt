package com.selratec.android.basekotlin.analytics.beacon.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * DO NOT EDIT
 * Generated automatically by moshi-kotlin-codegen
 */
class CompletedDomainMigrationEventJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CompletedDomainMigrationEvent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("userId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "userId")

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("CompletedDomainMigrationEvent").append(')') }

  override fun fromJson(reader: JsonReader): CompletedDomainMigrationEvent {
    var userId: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> userId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CompletedDomainMigrationEvent(
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CompletedDomainMigrationEvent?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    longAdapter.toJson(writer, value.userId)
    writer.endObject()
  }
}
