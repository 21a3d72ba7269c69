/*
 * Represents a command with no fields, carried as an empty JSON object.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class OpenUserSettings : MobileEmbeddedDocslistCommand() {
    public companion object
}
