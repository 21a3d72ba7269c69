/*
 * Converts ShareSettingsAccount to and from JSON objects with Moshi. The constructor fetches
 * delegate adapters for String, Long and DateTime once, and fromJson and toJson reuse them for
 * every property. Reading collects fields into nullable locals in any key order, then builds the
 * account, and fails if id or created is absent or null. Writing always emits all four keys, and a
 * null name or level goes through the nullable string adapter.
 */
package com.selratec.android.kotlinmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

class ShareSettingsAccountJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ShareSettingsAccount>() {
    /**
     * Indices 0 to 3 match the when branches in fromJson, so reordering these names would route
     * values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name",
        "id",
        "created",
        "level")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java,
        emptySet(), "created")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ShareSettingsAccount").append(')')
    }

    override fun fromJson(reader: JsonReader): ShareSettingsAccount {
        var name: String? = null
        // id and created start as null, so after the loop a missing key can be told apart from a
        // real value.
        var id: Long? = null
        var created: DateTime? = null
        var level: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null for id fails here, while an absent id fails only after the
                // loop, so both cases throw but with different errors.
                1 -> id = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("id", "id", reader)
                2 -> created = dateTimeAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("created", "created",
                        reader)
                3 -> level = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ShareSettingsAccount(
            name = name,
            id = id ?: throw Util.missingProperty("id", "id", reader),
            created = created ?: throw Util.missingProperty("created", "created", reader),
            level = level
        )
    }

    override fun toJson(writer: JsonWriter, value: ShareSettingsAccount?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("created")
        dateTimeAdapter.toJson(writer, value.created)
        writer.name("level")
        nullableStringAdapter.toJson(writer, value.level)
        writer.endObject()
    }
}
