package com.selratec.android.databasemodel.moshi

import android.net.Uri
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The request body for resolving a mobile deep link.
 */
@JsonClass(generateAdapter = true)
data class MobileDeepLinkPostBody(
    /**
     * The deep link that will be sent to the server
     */
    @Json(name = "deepLink") val deepLink: Uri,

    /**
     * A list of the supported products
     */
    @Json(name = "supportedProducts") val supportedProducts: List<String>
)
