/*
 * A command message that declares no properties; its adapter writes an empty JSON object.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FailedToOpenFolder : MobileEmbeddedDocslistCommand() {
  companion object
}
