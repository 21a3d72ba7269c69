package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Capabilities flags
 */
@JsonClass(generateAdapter = true)
data class NativeCapabilities(
    @Json(name = "commenting") val commenting: Boolean?,
    @Json(name = "localStorage") val localStorage: Boolean?,
    @Json(name = "beacon") val beacon: Boolean?,
    @Json(name = "noLocalResources") val noLocalResources: Boolean?
)
