/*
 * Wraps a MobileDeepLinkResult under the JSON key "mobileResponse". Because the property is
 * non-null, that member is required when parsing.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.selratec.android.databasemodel.moshi.MobileDeepLinkResult
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HandleResponseInMobileAppData(
    @Json(name = "mobileResponse")
    val mobileResponse: MobileDeepLinkResult
)
