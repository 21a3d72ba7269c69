/*
 * Lists horizontal alignments; @Json gives each constant its lowercase wire name, so MIDDLE
 * serializes as "middle".
 */
package com.selratec.android.basekotlin.analytics.beacon.events

import com.squareup.moshi.Json

enum class HorizontalAlignment {
    @Json(name = "begin")
    BEGIN,
    @Json(name = "end")
    END,
    @Json(name = "middle")
    MIDDLE
}
