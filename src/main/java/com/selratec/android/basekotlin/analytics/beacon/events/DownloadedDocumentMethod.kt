package com.selratec.android.basekotlin.analytics.beacon.events

import com.squareup.moshi.Json

/**
 * The possible download methods for downloading the document.
 */
enum class DownloadedDocumentMethod {
    /**
     * The JSON names contain spaces, so they must match exactly.
     */
    @Json(name = "download preview") DOWNLOAD_PREVIEW,
    @Json(name = "download dropdown") DOWNLOAD_DROPDOWN
}
