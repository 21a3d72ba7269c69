package com.selratec.android.basekotlin.analytics.beacon.events

import com.squareup.moshi.Json

/**
 * The possible vertical alignments for the document when downloaded.
 */
enum class DownloadedDocumentVerticalAlignment {
    /**
     * A name outside these three fails to parse rather than becoming null.
     */
    @Json(name = "begin") BEGIN,
    @Json(name = "middle") MIDDLE,
    @Json(name = "end") END
}
