/*
 * Crop choices for a downloaded document; Moshi uses each @Json name, such as "crop to content".
 */
package com.selratec.android.basekotlin.analytics.beacon.events

import com.squareup.moshi.Json

enum class DownloadedDocumentCrop {
    @Json(name = "do not crop")
    DO_NOT_CROP,
    @Json(name = "crop to content")
    CROP_TO_CONTENT,
    @Json(name = "custom")
    CUSTOM
}
