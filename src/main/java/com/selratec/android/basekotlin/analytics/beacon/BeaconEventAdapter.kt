/*
 * Moshi adapter methods for BeaconEvent, whose JSON object holds a name, a metadata object and a
 * data map. Reading pulls each field from a generic map and throws JsonDataException when any
 * field is missing or has the wrong type. Writing emits the same three keys.
 */
package com.selratec.android.basekotlin.analytics.beacon

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

internal class BeaconEventAdapter {
    @FromJson
    fun fromJson(
        jsonReader: JsonReader,
        objectAdapter: JsonAdapter<Any>,
        metadataAdapter: JsonAdapter<BeaconEventMetadata>
    ): BeaconEvent {
        val obj = objectAdapter.fromJson(jsonReader) as? Map<*, *>
                ?: throw JsonDataException("event was not an object")

        val eventName = obj["name"] as? String
                ?: throw JsonDataException("name was not present")

        val metadata = metadataAdapter.fromJsonValue(
            obj["metadata"] ?: throw JsonDataException("metadata was not present")
        ) ?: throw JsonDataException("metadata was null")

        val data = obj["data"] as? Map<*, *> ?: throw JsonDataException("data was not a map")
        // The data is always read back as GenericBeaconEventData holding the raw map, whatever
        // subclass was written.
        return BeaconEvent(metadata, GenericBeaconEventData(eventName, data))
    }

    @ToJson
    fun toJson(
        jsonWriter: JsonWriter,
        event: BeaconEvent,
        metadataAdapter: JsonAdapter<BeaconEventMetadata>,
        objectAdapter: JsonAdapter<Any>
    ) {
        jsonWriter.beginObject()
        jsonWriter.name("name")
        // The name comes from the event data, so reading can restore it from the top-level key.
        jsonWriter.value(event.data.name)
        jsonWriter.name("metadata")
        metadataAdapter.toJson(jsonWriter, event.metadata)
        jsonWriter.name("data")
        objectAdapter.toJson(jsonWriter, event.data)
        jsonWriter.endObject()
    }

}
