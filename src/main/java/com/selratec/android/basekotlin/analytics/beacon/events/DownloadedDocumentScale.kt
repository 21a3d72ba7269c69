package com.selratec.android.basekotlin.analytics.beacon.events

import com.squareup.moshi.Json

/**
 * The possible scales at which the document can be downloaded.
 */
enum class DownloadedDocumentScale {
    /**
     * ONE is serialized as the string "1", not as a number.
     */
    @Json(name = "fit to page") FIT_TO_PAGE,
    @Json(name = "fit to width") FIT_TO_WIDTH,
    @Json(name = "fit to height") FIT_TO_HEIGHT,
    @Json(name = "custom") CUSTOM,
    @Json(name = "1") ONE
}
