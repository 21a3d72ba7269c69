package com.selratec.android.clients.model.signin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request body that exchanges the temporary token of an SSO redirect for an auth token.
 */
@JsonClass(generateAdapter = true)
data class TempToken(
    @Json(name = "tempToken") val tempToken: String
)
