/*
 * Fieldless DeepLinkWebViewInfoMessage subtype whose JSON form is an empty object.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CancelDeepLink : DeepLinkWebViewInfoMessage() {

  companion object
}
