/*
 * Lists measurement units; @Json maps each constant to its lowercase wire name, such as IN as
 * "in".
 */
package com.selratec.android.basekotlin.analytics.beacon.events

import com.squareup.moshi.Json

enum class MeasurementUnit {
    @Json(name = "cm")
    CM,
    @Json(name = "in")
    IN,
    @Json(name = "pt")
    PT,
    @Json(name = "px")
    PX
}
