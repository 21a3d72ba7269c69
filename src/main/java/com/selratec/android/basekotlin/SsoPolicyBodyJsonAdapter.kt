/*
 * Converts SsoPolicyBody to and from a JSON object with keys type, url and baseUrl. All three
 * fields are nullable, so a missing or null key raises no error here and just leaves that field
 * null. Unknown names are skipped. Writing emits all three keys in order and passes null values on
 * to the nullable adapters.
 */
package com.selratec.android.basekotlin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.net.URL

class SsoPolicyBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SsoPolicyBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "url", "baseUrl")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "type")

    private val nullableURLAdapter: JsonAdapter<URL?> =
        moshi.adapter(URL::class.java, emptySet(), "baseUrl")

    override fun toString(): String =
        buildString(35) {
            append("GeneratedJsonAdapter(").append("SsoPolicyBody").append(')')
        }

    override fun fromJson(reader: JsonReader): SsoPolicyBody {
        var type: String? = null
        var url: String? = null
        var baseUrl: URL? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    url = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    baseUrl = nullableURLAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SsoPolicyBody(
            type = type,
            url = url,
            baseUrl = baseUrl
        )
    }

    override fun toJson(
        writer: JsonWriter,
        body: SsoPolicyBody?
    ) {
        if (body == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("type")
        nullableStringAdapter.toJson(writer, body.type)
        writer.name("url")
        nullableStringAdapter.toJson(writer, body.url)
        writer.name("baseUrl")
        nullableURLAdapter.toJson(writer, body.baseUrl)
        writer.endObject()
    }
}
