/*
 * Converts MobileDeepLinkPostBody to and from a JSON object with keys deepLink and
 * supportedProducts, handing each value to a Uri or List<String> adapter fetched from the Moshi
 * instance at construction. Reading accepts the keys in any order, lets a repeated key overwrite
 * the earlier value, and skips unknown names. Both keys are required and neither may be null.
 * Writing always emits deepLink before supportedProducts.
 */
package com.selratec.android.databasemodel.moshi

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MobileDeepLinkPostBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MobileDeepLinkPostBody>() {
    /**
     * The order of names here fixes the indices matched in fromJson: 0 for deepLink, 1 for
     * supportedProducts.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deepLink", "supportedProducts")

    private val uriAdapter: JsonAdapter<Uri> =
        moshi.adapter(Uri::class.java, emptySet(), "deepLink")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "supportedProducts"
        )

    /**
     * 44 is the exact result length: 21 prefix characters, 22 for the class name and one
     * parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("MobileDeepLinkPostBody").append(')')
    }

    override fun fromJson(reader: JsonReader): MobileDeepLinkPostBody {
        var deepLink: Uri? = null
        var supportedProducts: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> deepLink = uriAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deepLink", "deepLink", reader)
                1 -> supportedProducts = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("supportedProducts", "supportedProducts", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing-key checks run only after endObject, so an absent deepLink is reported only once
        // the whole object has been consumed.
        return MobileDeepLinkPostBody(
            deepLink = deepLink ?: throw Util.missingProperty("deepLink", "deepLink", reader),
            supportedProducts = supportedProducts
                ?: throw Util.missingProperty("supportedProducts", "supportedProducts", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MobileDeepLinkPostBody?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deepLink")
        uriAdapter.toJson(writer, value.deepLink)
        writer.name("supportedProducts")
        listOfStringAdapter.toJson(writer, value.supportedProducts)
        writer.endObject()
    }
}
