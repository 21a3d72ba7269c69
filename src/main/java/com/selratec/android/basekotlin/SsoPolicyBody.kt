/*
 * Holds raw sign-in policy fields from JSON, and the companion maps them to an SsoPolicy chosen by
 * type.
 */
package com.selratec.android.basekotlin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.net.URL

@JsonClass(generateAdapter = true)
data class SsoPolicyBody(
    @Json(name = "type") val type: String?,
    @Json(name = "url") val url: String?,
    @Json(name = "baseUrl") val baseUrl: URL?
) {
    companion object {
        fun ssoPolicyBodyToSsoPolicy(
            ssoPolicyBody: SsoPolicyBody
        ): PossibleResult<SsoPolicy> {
            // If type is redirect and baseUrl is null, policy is null. Any other type, including
            // null, also gives null when url is null. For example, a null type with url set yields
            // UrlLogin.
            val policy = when (ssoPolicyBody.type) {
                "google" -> Google
                "yahoo" -> Yahoo
                "redirect" -> ssoPolicyBody.baseUrl?.let(::DomainRedirect)
                "password" -> Password
                else -> ssoPolicyBody.url?.let(::UrlLogin)
            }

            return PossibleResult.fromNullable(policy)
        }
    }
}
