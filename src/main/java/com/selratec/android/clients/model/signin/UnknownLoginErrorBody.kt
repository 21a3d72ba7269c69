/*
 * A Moshi-mapped body with one required JSON string field, message.
 */
package com.selratec.android.clients.model.signin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnknownLoginErrorBody(
    @Json(name = "message")
    val message: String
)
