/*
 * Converts FolderEntryJsonWrapper to and from a JSON object with the keys "folderEntry" and
 * "shared", passing each value to an adapter taken from the Moshi instance given to the
 * constructor. fromJson accepts the keys in any order and gathers them into local variables. It
 * builds the wrapper only after the object is closed, so a null or absent "folderEntry" throws,
 * while "shared" may be null or missing. toJson always writes both names in the same order.
 */
package com.selratec.android.databasemodel.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [FolderEntryJsonWrapper].
 */
class FolderEntryJsonWrapperJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FolderEntryJsonWrapper>() {
  /**
   * The index of each name is the branch number in fromJson: 0 is "folderEntry" and 1 is "shared".
   * selectName returns -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("folderEntry",
      "shared")

  private val folderEntryJsonAdapter: JsonAdapter<FolderEntryJson> =
      moshi.adapter<FolderEntryJson>(FolderEntryJson::class.java, emptySet(), "folderEntryJson")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "shared")

  /**
   * The capacity of 44 is the 21 + 22 + 1 characters of the three appended pieces, so the builder
   * never grows.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("FolderEntryJsonWrapper").append(')') }

  override fun fromJson(reader: JsonReader): FolderEntryJsonWrapper {
    var folderEntryJson: FolderEntryJson? = null
    var shared: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
             folderEntryJson =
                 folderEntryJsonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("folderEntryJson",
                 "folderEntry", reader) 
        }
        1 -> {
             shared = nullableBooleanAdapter.fromJson(reader) 
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A repeated key overwrites the local variable, so the last occurrence wins.
    return FolderEntryJsonWrapper(
        folderEntryJson = folderEntryJson ?: throw Util.missingProperty("folderEntryJson",
            "folderEntry", reader),
        shared = shared
    )
  }

  override fun toJson(writer: JsonWriter, value: FolderEntryJsonWrapper?) {
    // A null value is rejected here rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("folderEntry")
    folderEntryJsonAdapter.toJson(writer, value.folderEntryJson)
    writer.name("shared")
    nullableBooleanAdapter.toJson(writer, value.shared)
    writer.endObject()
  }
}
