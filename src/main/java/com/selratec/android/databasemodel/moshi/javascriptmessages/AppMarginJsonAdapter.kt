/*
 * Converts AppMargin to and from a JSON object of four integers. Reading stores each recognised
 * key in a nullable local and builds the instance only after the object closes. Writing emits the
 * keys in a fixed order.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppMarginJsonAdapter(moshi: Moshi) : JsonAdapter<AppMargin>() {
  /**
   * The positions here are the indexes selectName returns, so this order must match the 0 to 3
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("top",
      "right",
      "bottom",
      "left")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "top")

  override fun fromJson(reader: JsonReader): AppMargin {
    // Null means the key has not been seen yet; a repeated key overwrites its local, so the last
    // value wins.
    var top: Int? = null
    var right: Int? = null
    var bottom: Int? = null
    var left: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null result from the adapter fails here rather than being treated as a missing key.
        0 -> top = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("top", "top", reader)
        1 -> right = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("right", "right", reader)
        2 -> bottom = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bottom", "bottom", reader)
        3 -> left = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("left", "left", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key never seen fails here, only after the whole object has been consumed.
    return AppMargin(
        top = top ?: throw Util.missingProperty("top", "top", reader),
        right = right ?: throw Util.missingProperty("right", "right", reader),
        bottom = bottom ?: throw Util.missingProperty("bottom", "bottom", reader),
        left = left ?: throw Util.missingProperty("left", "left", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AppMargin?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("top")
    intAdapter.toJson(writer, value.top)
    writer.name("right")
    intAdapter.toJson(writer, value.right)
    writer.name("bottom")
    intAdapter.toJson(writer, value.bottom)
    writer.name("left")
    intAdapter.toJson(writer, value.left)
    writer.endObject()
  }

  /**
   * 31 = 21 prefix characters + 9 for AppMargin + 1 bracket.
   */
  override fun toString(): String = buildString(31) {
    append("GeneratedJsonAdapter(").append("AppMargin").append(')')
  }
}
