/*
 * Wraps one required policy, read from and written to the JSON key policy.
 */
package com.selratec.android.basekotlin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignUpForbiddenBody(
    @Json(name = "policy") val policy: SignUpForbiddenPolicy
)
