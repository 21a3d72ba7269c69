/*
 * Holds the seven JSON fields of a new-user payload for Moshi; username, email and password are
 * required, while the other four take fixed defaults when omitted.
 */
package com.selratec.android.basekotlin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewUser(@Json(name = "username") val username: String,
                   @Json(name = "email") val email: String,
                   @Json(name = "password") val password: String,
                   @Json(name = "suite") val suite: String = "lucid",
                   @Json(name = "registrationProduct") val registrationProduct: String = "chart",
                   @Json(name = "source") val source: String = "android-selratec",
                   @Json(name = "seenTOS") val seenTOS: Boolean = true)
