/*
 * Converts MobileDeepLinkWebViewInputRequired to and from a one-key JSON object whose webViewUrl
 * value goes through a Uri adapter taken from Moshi when this adapter is built. fromJson expects
 * the reader at the start of an object and consumes all of it. It returns a result only if
 * webViewUrl appeared with a non-null value.
 */
package com.selratec.android.databasemodel.moshi

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MobileDeepLinkWebViewInputRequiredJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MobileDeepLinkWebViewInputRequired>() {
    private val options: JsonReader.Options = JsonReader.Options.of("webViewUrl")

    private val uriAdapter: JsonAdapter<Uri> =
        moshi.adapter(Uri::class.java, emptySet(), "webViewUrl")

    /**
     * 56 matches the result exactly: 21 prefix characters, 34 for the class name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("MobileDeepLinkWebViewInputRequired").append(')')
    }

    override fun fromJson(reader: JsonReader): MobileDeepLinkWebViewInputRequired {
        var webViewUrl: Uri? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> webViewUrl = uriAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("webViewUrl", "webViewUrl", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value after the name drops the whole unknown entry, nested
                    // objects or arrays included, so the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MobileDeepLinkWebViewInputRequired(
            webViewUrl = webViewUrl ?: throw Util.missingProperty("webViewUrl", "webViewUrl", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MobileDeepLinkWebViewInputRequired?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("webViewUrl")
        uriAdapter.toJson(writer, value.webViewUrl)
        writer.endObject()
    }
}
