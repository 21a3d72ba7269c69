package com.selratec.android.clients.model.signin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @param token identity token from Google
 * @param acknowledgedPasswordEmailAddress email address the user acknowledged, or null
 * @param product product chosen by the user
 * @param seenTos whether the user has seen the Terms of Service
 */
@JsonClass(generateAdapter = true)
data class GoogleSsoRequest(
    @Json(name = "token")
    val token: String,
    @Json(name = "acknowledgedPasswordEmailAddress")
    val acknowledgedPasswordEmailAddress: String?,
    @Json(name = "product")
    val product: String,
    @Json(name = "seenTOS")
    val seenTos: Boolean = true
)
