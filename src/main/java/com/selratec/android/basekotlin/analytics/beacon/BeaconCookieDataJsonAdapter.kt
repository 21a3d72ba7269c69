/*
 * Moshi JsonAdapter for BeaconCookieData, built in the style of generated adapters. fromJson walks
 * the object's fields by matching names against a fixed options list, skips unknown names, and
 * keeps the last value seen for each field before building the data class. toJson writes both
 * fields in a fixed order. The nested String and DateTime adapters come from the supplied Moshi
 * instance, so that instance must be able to handle DateTime.
 */
package com.selratec.android.basekotlin.analytics.beacon

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

class BeaconCookieDataJsonAdapter(moshi: Moshi) : JsonAdapter<BeaconCookieData>() {
    /**
     * Indices returned by selectName follow this list order: 0 for id and 1 for lastUpdatedDate.
     */
    private val options = JsonReader.Options.of("id", "lastUpdatedDate")

    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "id")

    private val dateTimeAdapter = moshi.adapter<DateTime?>(DateTime::class.java, emptySet(), "lastUpdatedDate")

    override fun fromJson(reader: JsonReader): BeaconCookieData {
        var id: String? = null
        var lastUpdatedDate: DateTime? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws for either field, while an absent lastUpdatedDate
                // falls back to now; a duplicate key overwrites the earlier value.
                0    -> id              = stringAdapter.fromJson(reader)   ?: throw Util.unexpectedNull("id",              "id",              reader)
                1    -> lastUpdatedDate = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdatedDate", "lastUpdatedDate", reader)
                -1   -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A missing last updated date defaults to now.
        return BeaconCookieData(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            lastUpdatedDate = lastUpdatedDate ?: DateTime.now()
        )
    }

    override fun toJson(writer: JsonWriter, data: BeaconCookieData?) {
        if (data == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id");                stringAdapter.toJson(writer, data.id)
        writer.name("lastUpdatedDate");   dateTimeAdapter.toJson(writer, data.lastUpdatedDate)
        writer.endObject()
    }


    override fun toString() = "GeneratedJsonAdapter(" + "BeaconCookieData" + ')'
}
