/*
 * Converts HandleResponseInMobileAppData to and from JSON for Moshi. The single mobileResponse
 * member is handed to an adapter for MobileDeepLinkResult, which is obtained from the shared Moshi
 * instance. fromJson collects the member while it scans the object and builds the instance once
 * the object ends. toJson writes the member name and then lets the delegate adapter write the
 * value.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.selratec.android.databasemodel.moshi.MobileDeepLinkResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HandleResponseInMobileAppDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HandleResponseInMobileAppData>() {
  /**
   * Index 0 in the selectName results stands for "mobileResponse".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mobileResponse")

  private val mobileDeepLinkResultAdapter: JsonAdapter<MobileDeepLinkResult> =
      moshi.adapter(MobileDeepLinkResult::class.java, emptySet(), "mobileResponse")

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("HandleResponseInMobileAppData").append(')')
    }

  override fun fromJson(reader: JsonReader): HandleResponseInMobileAppData {
    // This stays null until the member is seen. A repeated key overwrites the earlier value.
    var mobileResponse: MobileDeepLinkResult? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here as unexpected, whereas an absent key fails later as
          // missing.
          mobileResponse = mobileDeepLinkResultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mobileResponse",
              "mobileResponse", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HandleResponseInMobileAppData(
        mobileResponse = mobileResponse ?: throw Util.missingProperty("mobileResponse",
            "mobileResponse", reader)
    )
  }

  override fun toJson(writer: JsonWriter, handleResponseInMobileAppData: HandleResponseInMobileAppData?) {
    if (handleResponseInMobileAppData == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mobileResponse")
    mobileDeepLinkResultAdapter.toJson(writer, handleResponseInMobileAppData.mobileResponse)
    writer.endObject()
  }
}
