/*
 * Converts InstalledMobileAppEvent to and from JSON with the Moshi streaming API. The constructor
 * resolves one adapter per field type from Moshi and shares it across fields of that type.
 * fromJson collects values into locals and builds the event once the object ends. No field is
 * required, and a missing operating system falls back to ANDROID. toJson always writes all eight
 * names in declaration order.
 */
package com.selratec.android.basekotlin.analytics.beacon.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

class InstalledMobileAppEventJsonAdapter(moshi: Moshi) : JsonAdapter<InstalledMobileAppEvent>() {

    /**
     * Position in this list is the index selectName returns, matched by branches 0 to 7 below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("installationStartedAt",
            "referrerClickedAt", "campaignTerm", "campaignName", "campaignContent",
            "campaignMedium", "campaignSource", "operatingSystem")

    /**
     * This one DateTime adapter serves both time fields; the name passed is only used by Moshi for
     * error messages.
     */
    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> =
            moshi.adapter(DateTime::class.java, emptySet(), "installationStartedAt")

    /**
     * Shared by all five campaign fields, each of which accepts null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "campaignTerm")

    private val operatingSystemAdapter: JsonAdapter<OperatingSystem> =
            moshi.adapter(OperatingSystem::class.java, emptySet(), "operatingSystem")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(")
        append("InstalledMobileAppEvent")
        append(')')
    }

    /**
     * Every key is optional, so no missingProperty check happens here.
     */
    override fun fromJson(reader: JsonReader): InstalledMobileAppEvent {
        var installationStartedAt: DateTime? = null
        var referrerClickedAt: DateTime? = null
        var campaignTerm: String? = null
        var campaignName: String? = null
        var campaignContent: String? = null
        var campaignMedium: String? = null
        var campaignSource: String? = null
        // Stays null when the key is absent, which the constructor call turns into ANDROID instead
        // of an error.
        var operatingSystem: OperatingSystem? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> installationStartedAt = nullableDateTimeAdapter.fromJson(reader)
                1 -> referrerClickedAt = nullableDateTimeAdapter.fromJson(reader)
                2 -> campaignTerm = nullableStringAdapter.fromJson(reader)
                3 -> campaignName = nullableStringAdapter.fromJson(reader)
                4 -> campaignContent = nullableStringAdapter.fromJson(reader)
                5 -> campaignMedium = nullableStringAdapter.fromJson(reader)
                6 -> campaignSource = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null for operatingSystem throws, even though an absent key is
                // accepted and defaulted.
                7 -> operatingSystem = operatingSystemAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("operatingSystem", "operatingSystem", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"campaignName":"x"} yields campaignName "x", the other six nullable fields
        // null and operatingSystem ANDROID.
        return InstalledMobileAppEvent(
                installationStartedAt = installationStartedAt,
                referrerClickedAt = referrerClickedAt,
                campaignTerm = campaignTerm,
                campaignName = campaignName,
                campaignContent = campaignContent,
                campaignMedium = campaignMedium,
                campaignSource = campaignSource,
                operatingSystem = operatingSystem ?: OperatingSystem.ANDROID
        )
    }

    override fun toJson(writer: JsonWriter, value_: InstalledMobileAppEvent?) {
        if (value_ == null) {
            // Null input is rejected; wrap with nullSafe() to allow it.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null time and campaign values are passed through as null; whether their names appear
        // depends on the writer's serializeNulls setting.
        writer.name("installationStartedAt")
        nullableDateTimeAdapter.toJson(writer, value_.installationStartedAt)
        writer.name("referrerClickedAt")
        nullableDateTimeAdapter.toJson(writer, value_.referrerClickedAt)
        writer.name("campaignTerm")
        nullableStringAdapter.toJson(writer, value_.campaignTerm)
        writer.name("campaignName")
        nullableStringAdapter.toJson(writer, value_.campaignName)
        writer.name("campaignContent")
        nullableStringAdapter.toJson(writer, value_.campaignContent)
        writer.name("campaignMedium")
        nullableStringAdapter.toJson(writer, value_.campaignMedium)
        writer.name("campaignSource")
        nullableStringAdapter.toJson(writer, value_.campaignSource)
        writer.name("operatingSystem")
        // operatingSystem is non-null on the event, so it is always written with a value.
        operatingSystemAdapter.toJson(writer, value_.operatingSystem)
        writer.endObject()
    }
}
