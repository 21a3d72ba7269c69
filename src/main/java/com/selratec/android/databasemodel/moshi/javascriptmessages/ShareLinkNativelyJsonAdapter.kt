/*
 * Maps ShareLinkNatively to and from a JSON object with the keys shareLink and downloadTitle. The
 * link goes through a URL adapter from Moshi and the title through a String adapter. Reading
 * collects both values into nullable locals and builds the object only after endObject, so a key
 * given twice keeps its last value and a missing key fails. Writing emits both keys in a fixed
 * order.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.net.URL

/**
 * Adapter for moshi to encode [ShareLinkNatively] data class to json and
 * back to object
 */
public class ShareLinkNativelyJsonAdapter(moshi: Moshi) : JsonAdapter<ShareLinkNatively>() {
    private val options: JsonReader.Options = JsonReader.Options.of("shareLink", "downloadTitle")

    /**
     * The URL adapter is looked up once from the Moshi instance passed in, so that instance has to
     * be able to supply an adapter for java.net.URL.
     */
    private val urlAdapter: JsonAdapter<URL> = moshi.adapter(URL::class.java, emptySet(),
        "shareLink")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "downloadTitle")

    /**
     * 39 is the exact result length: the 21-character prefix, the 17-character class name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ShareLinkNatively").append(')')
    }

    override fun fromJson(reader: JsonReader): ShareLinkNatively {
        var shareLink: URL? = null
        var downloadTitle: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // The URL adapter must return a non-null value, and a null is reported as
                // shareLink at the reader's current path.
                0 -> shareLink = urlAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("shareLink", "shareLink", reader)
                1 -> downloadTitle = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("downloadTitle", "downloadTitle", reader)
                else -> {
                    continue
                }
            }
        }
        reader.endObject()
        return ShareLinkNatively(
            shareLink = shareLink ?: throw Util.missingProperty("shareLink", "shareLink", reader),
            downloadTitle = downloadTitle ?: throw Util.missingProperty("downloadTitle",
                "downloadTitle", reader)
        )
    }

    /**
     * Passing null throws at once, so callers holding a possibly null value must use nullSafe() on
     * this adapter.
     */
    override fun toJson(writer: JsonWriter, value: ShareLinkNatively?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("shareLink")
        urlAdapter.toJson(writer, value.shareLink)
        writer.name("downloadTitle")
        stringAdapter.toJson(writer, value.downloadTitle)
        writer.endObject()
    }
}
