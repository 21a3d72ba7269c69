/*
 * A deep-link message whose JSON object must hold one non-null "data" member, which carries the
 * mobile response payload.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HandleResponseInMobileApp(
    @Json(name = "data")
    val data: HandleResponseInMobileAppData
) : DeepLinkWebViewInfoMessage() {
  companion object
}
