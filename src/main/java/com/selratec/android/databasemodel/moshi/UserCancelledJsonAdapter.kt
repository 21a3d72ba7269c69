/*
 * Reads and writes UserCancelled as a JSON object whose keys are all ignored. Any object,
 * including {}, yields a new UserCancelled, and writing always emits {}.
 */
package com.selratec.android.databasemodel.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserCancelledJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserCancelled>() {
  /**
   * With no names listed, selectName returns -1 for every key, so the loop skips each one. For
   * example, the error key in {"error":"userCancelled"} is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  /**
   * The capacity of 35 is exact: a 21-character prefix, the 13-character class name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("UserCancelled").append(')')
  }

  override fun fromJson(reader: JsonReader): UserCancelled {
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserCancelled(
    )
  }

  override fun toJson(writer: JsonWriter, value: UserCancelled?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }
}
