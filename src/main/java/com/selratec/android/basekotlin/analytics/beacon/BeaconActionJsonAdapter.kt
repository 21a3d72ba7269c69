/*
 * Moshi adapter methods that read and write the polymorphic BeaconAction. Reading first parses the
 * JSON into a generic map, chooses the concrete type from which keys are present, and hands the
 * map to that type's adapter. Writing delegates to the adapter of the runtime subclass.
 */
package com.selratec.android.basekotlin.analytics.beacon

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

internal class BeaconActionJsonAdapter {
    @FromJson
    fun fromJson(
        jsonReader: JsonReader,
        objectAdapter: JsonAdapter<Any>,
        sessionAdapter: JsonAdapter<BeaconSession>,
        pageViewAdapter: JsonAdapter<PageView>,
        eventAdapter: JsonAdapter<BeaconEvent>
    ): BeaconAction {
        val obj = objectAdapter.fromJson(jsonReader) as? Map<*, *>
                ?: throw JsonDataException("action was not an object")

        // The order of checks matters: a map with both initialPage and name becomes a session, and
        // one with neither falls through to page view, so any unrecognized object is read as a
        // page view.
        return when {
            obj.containsKey("initialPage") -> {
                sessionAdapter.fromJsonValue(obj) ?: throw JsonDataException("session was null")
            }
            obj.containsKey("name") -> {
                eventAdapter.fromJsonValue(obj) ?: throw JsonDataException("event was null")
            }
            else -> {
                pageViewAdapter.fromJsonValue(obj) ?: throw JsonDataException("page view was null")
            }
        }
    }

    @ToJson
    fun toJson(
        jsonWriter: JsonWriter,
        action: BeaconAction,
        sessionAdapter: JsonAdapter<BeaconSession>,
        pageViewAdapter: JsonAdapter<PageView>,
        eventAdapter: JsonAdapter<BeaconEvent>
    ) {
        when (action) {
            is BeaconSession -> sessionAdapter.toJson(jsonWriter, action)
            is PageView -> pageViewAdapter.toJson(jsonWriter, action)
            is BeaconEvent -> eventAdapter.toJson(jsonWriter, action)
        }
    }
}
