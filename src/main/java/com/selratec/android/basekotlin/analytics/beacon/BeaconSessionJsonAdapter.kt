/*
 * Converts a BeaconSession to and from a JSON object with fifteen named fields, handing each value
 * to an adapter taken from the Moshi instance in the constructor. Reading matches keys against a
 * precomputed Options table and collects each value in a local variable. It then builds the
 * session, throwing if a required field is absent. Writing emits every field in the same fixed
 * order as that table. Of the fifteen, only userId and googleAnalyticsClientId may be null or
 * missing.
 */
package com.selratec.android.basekotlin.analytics.beacon

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

class BeaconSessionJsonAdapter(
        moshi: Moshi
) : JsonAdapter<BeaconSession>() {
    /**
     * The position of each name here is the index selectName returns, and the branches in fromJson
     * depend on it: "cookiesEnabled" is 9, so it reaches the cookiesEnabled branch. Adding or
     * reordering names means renumbering those branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "started",
            "userAgent",
            "platform",
            "language",
            "deviceHeight",
            "deviceWidth",
            "viewHeight",
            "viewWidth",
            "cookiesEnabled",
            "initialPage",
            "referrer",
            "anonymousId",
            "userId",
            "googleAnalyticsClientId")

    /**
     * One adapter serves all six non-null String fields; the "id" argument names only the first of
     * them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java,
            emptySet(), "started")

    /**
     * Shared by the four dimension fields, which are device and view width and height.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "deviceHeight")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "cookiesEnabled")

    private val appLocationAdapter: JsonAdapter<AppLocation> = moshi.adapter(AppLocation::class.java,
            emptySet(), "initialPage")

    /**
     * Asks for the boxed Long type, which matches the nullable userId.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "userId")

    /**
     * Same underlying type as stringAdapter, but typed String? so its result is taken without a
     * null check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "googleAnalyticsClientId")


    /**
     * Values go into locals first because keys may arrive in any order; the session can only be
     * built once the whole object has been read. A repeated key overwrites the earlier value, so
     * {"id":"a","id":"b"} yields id "b".
     */
    override fun fromJson(reader: JsonReader): BeaconSession {
        var id: String? = null
        var started: DateTime? = null
        var userAgent: String? = null
        var platform: String? = null
        var language: String? = null
        var deviceHeight: Int? = null
        var deviceWidth: Int? = null
        var viewHeight: Int? = null
        var viewWidth: Int? = null
        var cookiesEnabled: Boolean? = null
        var initialPage: AppLocation? = null
        var referrer: String? = null
        var anonymousId: String? = null
        var userId: Long? = null
        var googleAnalyticsClientId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For required fields, a key whose adapter returns null fails here with
                // unexpectedNull. A key that never appears fails later, in the constructor call,
                // with missingProperty.
                0 -> id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id",
                                reader)
                1 -> started = dateTimeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("started", "started",
                                reader)
                2 -> userAgent = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userAgent", "userAgent",
                                reader)
                3 -> platform = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("platform", "platform",
                                reader)
                4 -> language = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("language", "language",
                                reader)
                5 -> deviceHeight = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deviceHeight",
                                "deviceHeight", reader)
                6 -> deviceWidth = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deviceWidth",
                                "deviceWidth", reader)
                7 -> viewHeight = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("viewHeight",
                                "viewHeight", reader)
                8 -> viewWidth = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("viewWidth",
                                "viewWidth", reader)
                9 -> cookiesEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cookiesEnabled",
                                "cookiesEnabled", reader)
                10 -> initialPage = appLocationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("initialPage",
                                "initialPage", reader)
                11 -> referrer = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("referrer", "referrer",
                                reader)
                12 -> anonymousId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("anonymousId",
                                "anonymousId", reader)
                // These two fields take null without error, and they stay null if their key is
                // absent.
                13 -> userId = nullableLongAdapter.fromJson(reader)
                14 -> googleAnalyticsClientId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well; otherwise the next loop pass would read
                    // the unknown key's value where it expects a name.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the reader sits after this object before construction
        // starts.
        reader.endObject()

        // The missing-field checks run in argument order, so the first absent required field is
        // the one reported. An object lacking both "started" and "platform" reports "started".
        return BeaconSession(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                started = started ?: throw Util.missingProperty("started", "started", reader),
                userAgent = userAgent
                        ?: throw Util.missingProperty("userAgent", "userAgent", reader),
                platform = platform
                        ?: throw Util.missingProperty("platform", "platform", reader),
                language = language
                        ?: throw Util.missingProperty("language", "language", reader),
                deviceHeight = deviceHeight
                        ?: throw Util.missingProperty("deviceHeight", "deviceHeight", reader),
                deviceWidth = deviceWidth
                        ?: throw Util.missingProperty("deviceWidth", "deviceWidth", reader),
                viewHeight = viewHeight
                        ?: throw Util.missingProperty("viewHeight", "viewHeight", reader),
                viewWidth = viewWidth
                        ?: throw Util.missingProperty("viewWidth", "viewWidth", reader),
                cookiesEnabled = cookiesEnabled
                        ?: throw Util.missingProperty("cookiesEnabled", "cookiesEnabled", reader),
                initialPage = initialPage
                        ?: throw Util.missingProperty("initialPage", "initialPage", reader),
                referrer = referrer
                        ?: throw Util.missingProperty("referrer", "referrer", reader),
                anonymousId = anonymousId
                        ?: throw Util.missingProperty("anonymousId", "anonymousId", reader),
                userId = userId,
                googleAnalyticsClientId = googleAnalyticsClientId
        )
    }

    /**
     * Output order is fixed and matches the options list. Whether the name of a null userId or
     * googleAnalyticsClientId appears with a JSON null follows the writer's serializeNulls
     * setting.
     */
    override fun toJson(writer: JsonWriter, session: BeaconSession?) {
        if (session == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, session.id)

        writer.name("started")
        dateTimeAdapter.toJson(writer, session.started)

        writer.name("userAgent")
        stringAdapter.toJson(writer, session.userAgent)

        writer.name("platform")
        stringAdapter.toJson(writer, session.platform)

        writer.name("language")
        stringAdapter.toJson(writer, session.language)

        writer.name("deviceHeight")
        intAdapter.toJson(writer, session.deviceHeight)

        writer.name("deviceWidth")
        intAdapter.toJson(writer, session.deviceWidth)

        writer.name("viewHeight")
        intAdapter.toJson(writer, session.viewHeight)

        writer.name("viewWidth")
        intAdapter.toJson(writer, session.viewWidth)

        writer.name("cookiesEnabled")
        booleanAdapter.toJson(writer, session.cookiesEnabled)

        writer.name("initialPage")
        appLocationAdapter.toJson(writer, session.initialPage)

        writer.name("referrer")
        stringAdapter.toJson(writer, session.referrer)

        writer.name("anonymousId")
        stringAdapter.toJson(writer, session.anonymousId)

        writer.name("userId")
        nullableLongAdapter.toJson(writer, session.userId)

        writer.name("googleAnalyticsClientId")
        nullableStringAdapter.toJson(writer, session.googleAnalyticsClientId)

        writer.endObject()
    }

    /**
     * The 35-character capacity exactly fits the label: 21 characters for "GeneratedJsonAdapter(",
     * 13 for "BeaconSession" and 1 for ")".
     */
    override fun toString() = buildString(35) {
        append("GeneratedJsonAdapter(").append("BeaconSession").append(')')
    }
}
