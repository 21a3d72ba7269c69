/*
 * Converts RequestedLicenseInitiatedEvent to and from a JSON object with the keys userId and
 * method, passing each value to a Moshi adapter fetched once in the constructor. Reading accepts
 * the keys in any order, skips unknown ones and builds the event only after the object closes.
 * Writing emits both keys in a fixed order.
 */
package com.selratec.android.basekotlin.analytics.beacon.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RequestedLicenseInitiatedEventJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RequestedLicenseInitiatedEvent>() {
  /**
   * selectName returns an index into this list, so its order must match the 0 and 1 branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "method")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
      emptySet(), "userId")

  private val requestedLicenseMethodAdapter:
      JsonAdapter<RequestedLicenseMethod> =
      moshi.adapter(RequestedLicenseMethod::class.java, emptySet(), "method")

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("RequestedLicenseInitiatedEvent").append(')')
  }

  override fun fromJson(reader: JsonReader): RequestedLicenseInitiatedEvent {
    var userId: Long? = null
    var method: RequestedLicenseMethod? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A later duplicate key overwrites an earlier value. An explicit JSON null is rejected
        // here, while an absent key fails below.
        0 -> userId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId",
            reader)
        1 -> method = requestedLicenseMethodAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "method", "method", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both fields are non-null in the event, so a key that never appears, e.g. {"userId":5},
    // throws missingProperty for method.
    return RequestedLicenseInitiatedEvent(
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
        method = method ?: throw Util.missingProperty("method", "method", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RequestedLicenseInitiatedEvent?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    longAdapter.toJson(writer, value.userId)
    writer.name("method")
    requestedLicenseMethodAdapter.toJson(writer, value.method)
    writer.endObject()
  }
}
