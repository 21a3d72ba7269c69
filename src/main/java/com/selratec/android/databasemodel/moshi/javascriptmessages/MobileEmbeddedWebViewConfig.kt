/*
 * Holds a configuration whose properties are each bound to a JSON key of the same name. Every
 * property is a required boolean or string except mobilePerformanceSessionId, which may be null;
 * the generated adapter enforces this when parsing.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MobileEmbeddedWebViewConfig(
    @Json(name = "embeddedApiData") val embeddedApiData: Boolean,
    @Json(name = "mobilePerformanceSessionId") val mobilePerformanceSessionId: String?,
    @Json(name = "appVersion") val appVersion: String,
    @Json(name = "product") val product: String,
    @Json(name = "disableThirdPartyAuthFlow") val disableThirdPartyAuthFlow: Boolean,
    @Json(name = "requiresFullRestDocumentForLoading") val requiresFullRestDocumentForLoading: Boolean,
    @Json(name = "supportsBase64Download") val supportsBase64Download: Boolean
)
