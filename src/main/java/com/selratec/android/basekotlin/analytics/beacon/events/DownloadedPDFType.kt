package com.selratec.android.basekotlin.analytics.beacon.events

import com.squareup.moshi.Json

/**
 * The possible PDF types.
 */
enum class DownloadedPDFType {

    /**
     * A standard PDF type
     */
    @Json(name = "standard") STANDARD,

    /**
     * A print-friendly PDF type
     */
    @Json(name = "print friendly") PRINT_FRIENDLY,

    /**
     * An accessible PDF type
     */
    @Json(name = "accessible") ACCESSIBLE
}
