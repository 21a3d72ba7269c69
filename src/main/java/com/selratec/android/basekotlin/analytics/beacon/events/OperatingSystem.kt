/*
 * Platform values for beacon events; the iOS name keeps mixed case.
 */
package com.selratec.android.basekotlin.analytics.beacon.events

import com.squareup.moshi.Json

enum class OperatingSystem {
    @Json(name = "android")
    ANDROID,
    @Json(name = "iOS")
    IOS
}
