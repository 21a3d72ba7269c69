/*
 * Pairs a statsd counter name with its tags, and both are required fields in its generated Moshi
 * adapter.
 */
package com.selratec.android.basekotlin.analytics.statsd

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BasicIncrementMetricOperation(
    @Json(name = "operation")
    val operation: IncrementMetricName,
    @Json(name = "parameters")
    val parameters: BasicMobileTagInfo
)
