/*
 * Describes one logged error for JSON: message, stack trace, sdk and version numbers, logger and
 * environment names, a nullable user resource and a time string. queued defaults to true when the
 * constructor omits it.
 */
package com.selratec.android.databasemodel.moshi

import com.selratec.android.network.Resource
import com.selratec.android.network.model.User
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoggingError(
    @Json(name = "message") val message: String,
    @Json(name = "stackTrace") val stackTrace: String,
    @Json(name = "sdk") val sdk: Int,
    @Json(name = "version") val version: Int,
    @Json(name = "logger") val logger: String,
    @Json(name = "environment") val environment: String,
    @Json(name = "queued") val queued: Boolean = true,
    @Json(name = "userUri") val userUri: Resource<User>?,
    @Json(name = "actualTime") val actualTime: String,
)
