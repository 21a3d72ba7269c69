/*
 * Declares a GoogleSsoServerErrorResult subtype with no fields, chosen by the label userCancelled.
 */
package com.selratec.android.databasemodel.moshi

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UserCancelled : GoogleSsoServerErrorResult() {
  companion object
}
