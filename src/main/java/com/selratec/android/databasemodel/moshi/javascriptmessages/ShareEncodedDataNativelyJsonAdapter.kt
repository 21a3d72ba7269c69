/*
 * Converts a ShareEncodedDataNatively message between a JSON object and an instance, using one
 * Moshi String adapter for all three fields. fromJson walks the object key by key and matches each
 * name against the options table. It collects each field into a nullable local and builds the
 * instance only after the object is closed, so every field must appear with a non-null string.
 * toJson writes the three fields back in a fixed order under the same keys.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Adapter for moshi to encode [ShareEncodedDataNatively] to json and back to object
 */
public class ShareEncodedDataNativelyJsonAdapter(moshi: Moshi) : JsonAdapter<ShareEncodedDataNatively>() {
    /**
     * The index order here drives the when branches below: 0 is encodedShareData, 1 is fileName
     * and 2 is mimeType, so reordering these strings without the branches would swap fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("encodedShareData", "fileName", "mimeType")

    private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "encodedShareData")

    /**
     * The capacity 46 is the exact length of the result: 21 characters for the prefix, 24 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("ShareEncodedDataNatively").append(')')
    }

    override fun fromJson(reader: JsonReader): ShareEncodedDataNatively {
        var encodedShareData: String? = null
        var fileName: String? = null
        var mimeType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A key not in options is skipped along with its value, so extra properties in
                    // the message do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a known key throws here, while a key that never
                // appears is reported after the loop.
                0 -> encodedShareData = stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("encodedShareData", "encodedShareData",
                      reader)
                1 -> fileName = stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("fileName", "fileName", reader)
                2 -> mimeType = stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("mimeType", "mimeType", reader)
                else -> {
                }
            }
        }
        reader.endObject()
        // Each local is still null only if its key never appeared, which raises missingProperty
        // for the first such field in argument order.
        return ShareEncodedDataNatively(
              encodedShareData = encodedShareData ?: throw Util.missingProperty("encodedShareData",
                  "encodedShareData", reader),
                fileName = fileName ?: throw Util.missingProperty("fileName", "fileName", reader),
              mimeType = mimeType ?: throw Util.missingProperty("mimeType", "mimeType", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ShareEncodedDataNatively?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("encodedShareData")
        stringAdapter.toJson(writer, value.encodedShareData)
        writer.name("fileName")
        stringAdapter.toJson(writer, value.fileName)
        writer.name("mimeType")
        stringAdapter.toJson(writer, value.mimeType)
        writer.endObject()
    }
}
