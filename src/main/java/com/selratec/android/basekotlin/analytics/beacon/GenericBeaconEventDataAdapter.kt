/*
 * Moshi finds these annotated methods when this object is registered as an adapter. It then uses
 * them for GenericBeaconEventData in both directions.
 */
package com.selratec.android.basekotlin.analytics.beacon

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * Serializes the map as-is; reading is not supported.
 */
class GenericBeaconEventDataAdapter {
    /**
     * Always throws, so parsing this type through Moshi always fails.
     */
    @FromJson fun fromJson(jsonReader: JsonReader): GenericBeaconEventData
            = throw JsonDataException("Cannot directly read GenericBeaconData")
    /**
     * Only the map is written; the name property never reaches the output.
     */
    @ToJson fun toJson(jsonWriter: JsonWriter, eventData: GenericBeaconEventData, objectAdapter: JsonAdapter<Any>) {
        objectAdapter.toJson(jsonWriter, eventData.json)
    }
}
