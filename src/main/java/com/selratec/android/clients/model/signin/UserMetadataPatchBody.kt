/*
 * A Moshi-mapped body of three required strings and an indexed flag, which defaults to true when
 * omitted.
 */
package com.selratec.android.clients.model.signin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserMetadataPatchBody(
    @Json(name = "name")
    val name: String,
    @Json(name = "value")
    val value: String,
    @Json(name = "product")
    val product: String,
    @Json(name = "indexed")
    val indexed: Boolean = true
)
