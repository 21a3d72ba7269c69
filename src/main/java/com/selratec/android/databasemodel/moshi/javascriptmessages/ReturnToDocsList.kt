/*
 * Declares a field-less command, so any two instances compare by identity.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReturnToDocsList : EmbeddedEditorCommand() {
    companion object
}
