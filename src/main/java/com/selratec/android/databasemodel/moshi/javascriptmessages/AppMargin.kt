/*
 * Four integer margins (top, right, bottom, left), each required and keyed in JSON by its own
 * name.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppMargin(
    @Json(name = "top") val top: Int,
    @Json(name = "right") val right: Int,
    @Json(name = "bottom") val bottom: Int,
    @Json(name = "left") val left: Int
)
