package com.selratec.android.clients.model.signin

import com.selratec.android.network.Resource
import com.selratec.android.network.model.User
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The auth token and user of a successful login; a password login reads both from the JSON body.
 */
@JsonClass(generateAdapter = true)
data class SuccessfulLoginInfo(
    @Json(name = "token") val token: String,
    @Json(name = "user") val user: Resource<User>
)
