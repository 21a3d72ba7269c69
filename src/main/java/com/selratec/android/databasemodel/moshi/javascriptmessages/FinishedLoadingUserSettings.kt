/*
 * A user-settings message that declares no properties; its adapter reads and writes an empty JSON
 * object.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FinishedLoadingUserSettings : UserSettingsWebViewInfoMessage() {
  companion object
}
