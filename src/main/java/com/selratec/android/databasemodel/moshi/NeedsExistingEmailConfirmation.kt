/*
 * Declares a GoogleSsoServerErrorResult subtype with one required warningPageUrl Uri, chosen by
 * the label needsExistingEmailConfirmation.
 */
package com.selratec.android.databasemodel.moshi

import android.net.Uri
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NeedsExistingEmailConfirmation(@Json(name = "warningPageUrl")val warningPageUrl: Uri) : GoogleSsoServerErrorResult() {
  companion object
}
