/*
 * Wraps the single required url string carried in JSON.
 */
package com.selratec.android.clients.model.signin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ForceSsoBody(
  @Json(name = "url") val url: String
)
