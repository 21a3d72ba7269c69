/*
 * Cookie payload with an id and a last-updated time, which defaults to the construction moment
 * when omitted.
 */
package com.selratec.android.basekotlin.analytics.beacon

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class BeaconCookieData(
    @Json(name = "id")
    val id: String,
    @Json(name = "lastUpdatedDate")
    val lastUpdatedDate: DateTime = DateTime.now()
)
