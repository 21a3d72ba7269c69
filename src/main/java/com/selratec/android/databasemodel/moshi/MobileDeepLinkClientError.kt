/*
 * Deep-link result carrying an error string, stored under the JSON key error.
 */
package com.selratec.android.databasemodel.moshi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class MobileDeepLinkClientError(@Json(name = "error") val error: String) : MobileDeepLinkResult() {

    companion object
}
