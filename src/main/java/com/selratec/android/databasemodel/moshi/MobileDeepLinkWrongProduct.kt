/*
 * A MobileDeepLinkResult variant holding one Uri, mapped to and from the JSON key
 * correctProductUrl.
 */
package com.selratec.android.databasemodel.moshi

import android.net.Uri
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MobileDeepLinkWrongProduct(
    @Json(name = "correctProductUrl") val correctProductUrl: Uri
) : MobileDeepLinkResult() {
    companion object
}
