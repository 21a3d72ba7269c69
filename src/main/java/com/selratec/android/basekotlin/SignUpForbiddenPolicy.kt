/*
 * Names a policy by a required type string and an optional uri string.
 */
package com.selratec.android.basekotlin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignUpForbiddenPolicy(
    @Json(name = "type") val type: String,
    @Json(name = "uri") val uri: String?
)
