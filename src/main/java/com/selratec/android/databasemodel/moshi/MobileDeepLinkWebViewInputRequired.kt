/*
 * A MobileDeepLinkResult variant holding one Uri, mapped to and from the JSON key webViewUrl.
 */
package com.selratec.android.databasemodel.moshi

import android.net.Uri
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MobileDeepLinkWebViewInputRequired(
    @Json(name = "webViewUrl") val webViewUrl: Uri
) : MobileDeepLinkResult() {
    companion object
}
