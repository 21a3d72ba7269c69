/*
 * MobileEmbeddedDocslistCommand subtype with no properties and an empty companion object.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FailedToCreateDocument : MobileEmbeddedDocslistCommand() {
  companion object
}
