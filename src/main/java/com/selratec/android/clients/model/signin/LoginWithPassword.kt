/*
 * Password login body for Moshi; @Json pins the keys to username and password.
 */
package com.selratec.android.clients.model.signin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginWithPassword(
    @Json(name = "username")
    val username: String,
    @Json(name = "password")
    val password: String
)
