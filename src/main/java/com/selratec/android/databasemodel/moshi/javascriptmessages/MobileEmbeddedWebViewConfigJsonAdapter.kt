/*
 * Converts MobileEmbeddedWebViewConfig to and from a JSON object keyed by its seven property
 * names. Reading collects each recognised key into a local nullable slot and skips unknown keys.
 * Only after the object closes does it build the config, failing if any required key never
 * appeared. An explicit null for one of the six required keys fails as soon as it is read. Writing
 * emits every key in a fixed order through three shared value adapters.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MobileEmbeddedWebViewConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MobileEmbeddedWebViewConfig>() {

    /**
     * The index order here is the contract for the when branches in fromJson: selectName returns 0
     * for "embeddedApiData" through 6 for "supportsBase64Download", and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "embeddedApiData",
        "mobilePerformanceSessionId",
        "appVersion",
        "product",
        "disableThirdPartyAuthFlow",
        "requiresFullRestDocumentForLoading",
        "supportsBase64Download"
    )
    /**
     * One adapter serves all four Boolean properties; the last argument only labels the lookup in
     * Moshi's error reporting.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "embeddedApiData"
    )
    /**
     * This is the same String lookup as stringAdapter below. The two differ only in declared
     * nullability, which decides whether fromJson checks the result for null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "mobilePerformanceSessionId"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "appVersion"
    )

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("MobileEmbeddedWebViewConfig").append(')')
    }

    override fun fromJson(reader: JsonReader): MobileEmbeddedWebViewConfig {
        // Each slot stays null until its key is read, so a null after the loop means the key was
        // absent. A repeated key simply overwrites the earlier value.
        var embeddedApiData: Boolean? = null
        var mobilePerformanceSessionId: String? = null
        var appVersion: String? = null
        var product: String? = null
        var disableThirdPartyAuthFlow: Boolean? = null
        var requiresFullRestDocumentForLoading: Boolean? = null
        var supportsBase64Download: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Example: the key "product" matches index 3, so its value is read as a string, and an
            // explicit JSON null there throws through unexpectedNull.
            when (reader.selectName(options)) {
                0 -> embeddedApiData = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("embeddedApiData", "embeddedApiData", reader)
                // There is no null check here: an absent key and an explicit null both leave the
                // session id null.
                1 -> mobilePerformanceSessionId = nullableStringAdapter.fromJson(reader)

                2 -> appVersion = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("appVersion", "appVersion", reader)
                3 -> product = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("product", "product", reader)
                4 -> disableThirdPartyAuthFlow = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "disableThirdPartyAuthFlow",
                        "disableThirdPartyAuthFlow",
                        reader
                    )

                5 -> requiresFullRestDocumentForLoading = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "requiresFullRestDocumentForLoading",
                        "requiresFullRestDocumentForLoading",
                        reader
                    )

                6 -> supportsBase64Download = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "supportsBase64Download",
                        "supportsBase64Download",
                        reader
                    )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well keeps the reader positioned at the next name,
                    // even when the value is a nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any required slot still null here was never present in the object, so missingProperty
        // reports that key; the session id is passed through unchecked.
        return MobileEmbeddedWebViewConfig(
            embeddedApiData = embeddedApiData ?: throw Util.missingProperty(
                "embeddedApiData", "embeddedApiData", reader
            ),
            mobilePerformanceSessionId = mobilePerformanceSessionId,
            appVersion = appVersion ?: throw Util.missingProperty(
                "appVersion",
                "appVersion",
                reader
            ),
            product = product ?: throw Util.missingProperty("product", "product", reader),
            disableThirdPartyAuthFlow = disableThirdPartyAuthFlow
                ?: throw Util.missingProperty(
                    "disableThirdPartyAuthFlow",
                    "disableThirdPartyAuthFlow",
                    reader
                ),
            requiresFullRestDocumentForLoading = requiresFullRestDocumentForLoading
                ?: throw Util.missingProperty(
                    "requiresFullRestDocumentForLoading",
                    "requiresFullRestDocumentForLoading",
                    reader
                ),
            supportsBase64Download = supportsBase64Download
                ?: throw Util.missingProperty(
                    "supportsBase64Download",
                    "supportsBase64Download",
                    reader
                )
        )
    }

    override fun toJson(writer: JsonWriter, value: MobileEmbeddedWebViewConfig?) {
        // Rejects a null config; callers that need nullable output must use the nullSafe wrapper
        // the message names.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("embeddedApiData")
        booleanAdapter.toJson(writer, value.embeddedApiData)
        writer.name("mobilePerformanceSessionId")
        // Whether a null session id appears as a JSON null or its name is dropped depends on the
        // writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.mobilePerformanceSessionId)
        writer.name("appVersion")
        stringAdapter.toJson(writer, value.appVersion)
        writer.name("product")
        stringAdapter.toJson(writer, value.product)
        writer.name("disableThirdPartyAuthFlow")
        booleanAdapter.toJson(writer, value.disableThirdPartyAuthFlow)
        writer.name("requiresFullRestDocumentForLoading")
        booleanAdapter.toJson(writer, value.requiresFullRestDocumentForLoading)
        writer.name("supportsBase64Download")
        booleanAdapter.toJson(writer, value.supportsBase64Download)
        writer.endObject()
    }
}
