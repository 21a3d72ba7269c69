/*
 * Fieldless EmbeddedEditorCommand subtype whose JSON form is an empty object.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EditorFinishedLoading : EmbeddedEditorCommand() {
  companion object
}
