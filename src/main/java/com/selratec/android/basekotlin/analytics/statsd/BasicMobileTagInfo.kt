/*
 * Tags sent with a statsd counter: whether the action succeeded, whether the device was online,
 * and an app label that defaults to Android.
 */
package com.selratec.android.basekotlin.analytics.statsd

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BasicMobileTagInfo(
    @Json(name = "success")
    val success: Boolean,
    @Json(name = "online")
    val online: Boolean,
    @Json(name = "app")
    val app: String = "Android"
)
