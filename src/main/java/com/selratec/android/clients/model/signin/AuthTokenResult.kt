/*
 * Holds the auth token and user resource read from the JSON keys authToken and userUri. Both are
 * required and non-null.
 */
package com.selratec.android.clients.model.signin

import com.selratec.android.network.Resource
import com.selratec.android.network.model.User
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthTokenResult(
  @Json(name = "authToken") val authToken: String,
  @Json(name = "userUri") val userUri: Resource<User>
)
