/*
 * Passes messages posted from the user settings web page on to EmbeddedUserSettingsActions. The
 * base class builds its JSON parser from the Moshi adapter for UserSettingsWebViewInfoMessage
 * created here. It parses each posted string and waits until the lifecycle owner is resumed. This
 * subclass then maps the message subtype to logout, finishedLoading or cancel.
 */
package com.selratec.embeddedusersettings

import androidx.lifecycle.LifecycleOwner

import com.selratec.android.databasemodel.moshi.javascriptmessages.CancelUserSettings
import com.selratec.android.databasemodel.moshi.javascriptmessages.FinishedLoadingUserSettings
import com.selratec.android.databasemodel.moshi.javascriptmessages.LogoutFromUserSettings
import com.selratec.android.databasemodel.moshi.javascriptmessages.UserSettingsWebViewInfoMessage
import com.selratec.baselogging.Logger
import com.selratec.embeddedwebapp.BaseJavascriptInterface
import com.squareup.moshi.Moshi

class EmbeddedUserSettingsJavascriptInterface(
    private val embeddedUserSettingsActions: EmbeddedUserSettingsActions,
    lifecycleOwner: LifecycleOwner,
    moshi: Moshi,
    logger: Logger
) : BaseJavascriptInterface<UserSettingsWebViewInfoMessage>(lifecycleOwner, moshi.adapter(
    UserSettingsWebViewInfoMessage::class.java), logger) {
    /**
     * Runs only after a successful parse and once the owner is resumed. A subtype that matches
     * none of the three branches is ignored without logging.
     */
    override fun handleMessageWhenResumed(message: UserSettingsWebViewInfoMessage) {
        if (message is LogoutFromUserSettings) {
            embeddedUserSettingsActions.logout()
        } else if (message is FinishedLoadingUserSettings) {
            embeddedUserSettingsActions.finishedLoading()
        } else if (message is CancelUserSettings) {
            embeddedUserSettingsActions.cancel()
        }
    }

    companion object
}
