/*
 * Converts a PageView to and from a JSON object with Moshi. fromJson accepts fields in any order
 * by matching each name against a fixed options list. It hands each value to a per-type adapter
 * that is fetched once in the constructor, then builds the PageView, throwing if a required field
 * was absent or null. toJson writes the thirteen fields in declaration order. The two directions
 * share only the cached adapters, and no state is kept between calls.
 */
package com.selratec.android.basekotlin.analytics.beacon

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

class PageViewJsonAdapter(moshi: Moshi) : JsonAdapter<PageView>() {
  /**
   * Each name's index here is the branch number in fromJson's when, so reordering or inserting a
   * name means renumbering those branches; for example "userId" is index 11.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
       "sessionId",
       "started",
       "url",
       "referrer",
       "referringApp",
       "product",
       "app",
       "appLocation",
       "appDetails",
       "appVersion",
       "userId",
       "anonymousId")

  /**
   * One adapter serves all eight non-null String properties, even though only "id" is passed as
   * the name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val dateTimeAdapter: JsonAdapter<DateTime> =
      moshi.adapter(DateTime::class.java, emptySet(), "started")

  /**
   * This is the same String type as stringAdapter; the difference lies in the callers, which store
   * a null result for referringApp and anonymousId instead of throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "referringApp")

  private val appLocationAdapter: JsonAdapter<AppLocation> =
      moshi.adapter(AppLocation::class.java, emptySet(), "appLocation")

  /**
   * javaObjectType requests the boxed Long, so a JSON null can come back as null for userId; an
   * adapter for primitive long cannot return null.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "userId")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("PageView").append(')') }

  /**
   * Every local starts as null, so after the loop null means the key never appeared, or, for the
   * nullable fields, that it was explicitly null.
   */
  override fun fromJson(reader: JsonReader): PageView {
    var id: String? = null
    var sessionId: String? = null
    var started: DateTime? = null
    var url: String? = null
    var referrer: String? = null
    var referringApp: String? = null
    var product: String? = null
    var app: String? = null
    var appLocation: AppLocation? = null
    var appDetails: String? = null
    var appVersion: String? = null
    var userId: Long? = null
    var anonymousId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Duplicate names are not rejected; a later occurrence of a key simply overwrites the
      // earlier value.
      when (reader.selectName(options)) {
        // A JSON null for a required field fails here with unexpectedNull, which is distinct from
        // the missingProperty error raised at construction when the key never appears.
        0 ->
        id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 ->
        sessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId",
            "sessionId", reader)
        2 ->
        started = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("started", "started",
            reader)
        3 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        4 ->
        referrer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("referrer",
            "referrer", reader)
        // There is no null check, so an explicit null and an absent key both leave referringApp
        // null.
        5 -> referringApp = nullableStringAdapter.fromJson(reader)
        6 ->
        product = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("product", "product",
            reader)
        7 ->
        app = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("app", "app", reader)
        8 ->
        appLocation = appLocationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appLocation",
            "appLocation", reader)
        9 ->
        appDetails = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appDetails",
            "appDetails", reader)
        10 ->
        appVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appVersion",
            "appVersion", reader)
        // A missing key and a JSON null both leave userId null.
        11 -> userId = nullableLongAdapter.fromJson(reader)
        12 -> anonymousId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, nested objects and arrays included, so the reader
          // is left at the next name.
          reader.skipValue()
        }
      }
    }
    // This consumes the closing brace before returning, so a caller reading an enclosing structure
    // continues from the right token.
    reader.endObject()
    // Required fields are checked in argument order, so when several are missing only the first
    // one, for example "id", is reported.
    return PageView(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        sessionId = sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader),
        started = started ?: throw Util.missingProperty("started", "started", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        referrer = referrer ?: throw Util.missingProperty("referrer", "referrer", reader),
        referringApp = referringApp,
        product = product ?: throw Util.missingProperty("product", "product", reader),
        app = app ?: throw Util.missingProperty("app", "app", reader),
        appLocation = appLocation ?: throw Util.missingProperty("appLocation", "appLocation",
            reader),
        appDetails = appDetails ?: throw Util.missingProperty("appDetails", "appDetails", reader),
        appVersion = appVersion ?: throw Util.missingProperty("appVersion", "appVersion", reader),
        userId = userId,
        anonymousId = anonymousId
    )
  }

  /**
   * A null PageView is refused here; as the message says, wrapping the adapter with nullSafe makes
   * it write a JSON null instead.
   */
  override fun toJson(writer: JsonWriter, pageView: PageView?) {
    if (pageView == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in a fixed order. For the three nullable fields a null value becomes a JSON
    // null, and Moshi drops the key altogether when the writer's serializeNulls is off.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, pageView.id)
    writer.name("sessionId")
    stringAdapter.toJson(writer, pageView.sessionId)
    writer.name("started")
    dateTimeAdapter.toJson(writer, pageView.started)
    writer.name("url")
    stringAdapter.toJson(writer, pageView.url)
    writer.name("referrer")
    stringAdapter.toJson(writer, pageView.referrer)
    writer.name("referringApp")
    nullableStringAdapter.toJson(writer, pageView.referringApp)
    writer.name("product")
    stringAdapter.toJson(writer, pageView.product)
    writer.name("app")
    stringAdapter.toJson(writer, pageView.app)
    writer.name("appLocation")
    appLocationAdapter.toJson(writer, pageView.appLocation)
    writer.name("appDetails")
    stringAdapter.toJson(writer, pageView.appDetails)
    writer.name("appVersion")
    stringAdapter.toJson(writer, pageView.appVersion)
    writer.name("userId")
    nullableLongAdapter.toJson(writer, pageView.userId)
    writer.name("anonymousId")
    nullableStringAdapter.toJson(writer, pageView.anonymousId)
    writer.endObject()
  }
}
