package com.selratec.embeddedusersettings

/**
 * Messages the user settings web page sends to the app.
 */
interface EmbeddedUserSettingsActions {
    fun logout()
    fun finishedLoading()
    fun cancel()
}
