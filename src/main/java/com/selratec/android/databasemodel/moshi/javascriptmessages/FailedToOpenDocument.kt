/*
 * A command message with no properties of its own; its adapter writes an empty JSON object.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FailedToOpenDocument : MobileEmbeddedDocslistCommand() {
  companion object
}
