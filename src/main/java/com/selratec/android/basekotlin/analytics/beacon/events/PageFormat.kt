/*
 * Page orientation values for beacon events, written as their lowercase Json names.
 */
package com.selratec.android.basekotlin.analytics.beacon.events

import com.squareup.moshi.Json

enum class PageFormat {
    @Json(name = "default")
    DEFAULT,
    @Json(name = "landscape")
    LANDSCAPE,
    @Json(name = "portrait")
    PORTRAIT
}
