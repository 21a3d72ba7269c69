/*
 * Reads and writes HandleResponseInMobileApp for Moshi by wrapping one "data" member. The value of
 * that member goes through the adapter Moshi supplies for HandleResponseInMobileAppData, so
 * parsing nests one level further down to mobileResponse. Keys other than "data" are skipped, and
 * the result is built only after the object closes.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HandleResponseInMobileAppJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HandleResponseInMobileApp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val handleResponseInMobileAppDataAdapter: JsonAdapter<HandleResponseInMobileAppData> =
      moshi.adapter(HandleResponseInMobileAppData::class.java, emptySet(), "data")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("HandleResponseInMobileApp").append(')')
    }

  override fun fromJson(reader: JsonReader): HandleResponseInMobileApp {
    var data: HandleResponseInMobileAppData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A null value for "data" throws at once. A later "data" key would replace an earlier
          // one.
          data = handleResponseInMobileAppDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data",
              "data", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "data" is absent after the whole object is read, this throws instead of returning a
    // partial instance.
    return HandleResponseInMobileApp(
        data = data ?: throw Util.missingProperty("data", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, handleResponseInMobileApp: HandleResponseInMobileApp?) {
    if (handleResponseInMobileApp == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    handleResponseInMobileAppDataAdapter.toJson(writer, handleResponseInMobileApp.data)
    writer.endObject()
  }
}
