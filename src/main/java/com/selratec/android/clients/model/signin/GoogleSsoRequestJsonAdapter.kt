/*
 * Reads and writes GoogleSsoRequest with Moshi as a JSON object with the keys token,
 * acknowledgedPasswordEmailAddress, product and seenTOS. fromJson collects the fields and records
 * in a bit mask whether seenTOS appeared. It then calls the data class constructor that takes that
 * mask plus a marker, so an absent seenTOS gets its declared default of true. toJson always writes
 * all four keys, including a null email address.
 */
package com.selratec.android.clients.model.signin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GoogleSsoRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GoogleSsoRequest>() {
    /**
     * Order matters here. selectName returns the matched key's index in this list, which the when
     * in fromJson switches on, and it returns -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token",
            "acknowledgedPasswordEmailAddress",
            "product",
            "seenTOS")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "token")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "acknowledgedPasswordEmailAddress")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "seenTos")

    @Volatile
    private var constructorRef: Constructor<GoogleSsoRequest>? = null

    override fun fromJson(reader: JsonReader): GoogleSsoRequest {
        var token: String? = null
        var acknowledgedPasswordEmailAddress: String? = null
        var product: String? = null
        var seenTos: Boolean? = false
        // A set bit tells the constructor to use that parameter's default. The false in seenTos is
        // therefore ignored unless bit 3 is cleared below.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> token = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("token", "token", reader)
                1 -> acknowledgedPasswordEmailAddress = nullableStringAdapter.fromJson(reader)
                2 -> product = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("product", "product", reader)
                3 -> {
                    seenTos = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("seenTos", "seenTOS", reader)
                    // Clears bit 3 (seenTos is the fourth parameter) so the decoded value is kept.
                    // For example, -1 and 0xfffffff7 gives 0xfffffff7.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail decoding.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<GoogleSsoRequest> = this.constructorRef ?:
                GoogleSsoRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // A missing token or product throws here. A missing acknowledgedPasswordEmailAddress stays
        // null, and the trailing null fills the marker slot.
        return localConstructor.newInstance(
                token ?: throw Util.missingProperty("token", "token", reader),
                acknowledgedPasswordEmailAddress,
                product ?: throw Util.missingProperty("product", "product", reader),
                seenTos,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: GoogleSsoRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("acknowledgedPasswordEmailAddress")
        nullableStringAdapter.toJson(writer, value.acknowledgedPasswordEmailAddress)
        writer.name("product")
        stringAdapter.toJson(writer, value.product)
        writer.name("seenTOS")
        booleanAdapter.toJson(writer, value.seenTos)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("GoogleSsoRequest").append(')')
    }
}
