/*
 * Lists which pages a download covers, each mapped to its JSON string.
 */
package com.selratec.android.basekotlin.analytics.beacon.events

import com.squareup.moshi.Json

enum class DownloadedPagesType {
    @Json(name = "all") ALL,
    @Json(name = "page range") PAGE_RANGE,
    @Json(name = "current page") CURRENT_PAGE
}
