/*
 * Lists the file formats a downloaded document can have; each @Json gives the string used for it
 * in JSON.
 */
package com.selratec.android.basekotlin.analytics.beacon.events

import com.squareup.moshi.Json

/**
 * The possible file formats for the downloaded document.
 */
enum class DownloadedDocumentFormat {
    @Json(name = "pdf") PDF,
    @Json(name = "png") PNG,
    @Json(name = "jpeg") JPEG,
    @Json(name = "svg") SVG,
    @Json(name = "csv") CSV,
    @Json(name = "png32") PNG32,
    @Json(name = "svg-transparent") SVG_TRANSPARENT,
    @Json(name = "vdx") VDX,
    @Json(name = "vsdx") VSDX
}
