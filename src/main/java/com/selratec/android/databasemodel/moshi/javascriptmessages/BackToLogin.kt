/*
 * Fieldless AuthAppMessage subtype; its adapter reads and writes an empty object.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BackToLogin : AuthAppMessage() {

  companion object
}
