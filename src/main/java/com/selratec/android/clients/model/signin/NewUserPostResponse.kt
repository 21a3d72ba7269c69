package com.selratec.android.clients.model.signin

import com.selratec.android.network.Resource
import com.selratec.android.network.model.User
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Body of a created user; the token comes in the Authorization header.
 */
@JsonClass(generateAdapter = true)
data class NewUserPostResponse(
    @Json(name = "userUri") val userUri: Resource<User>
)
