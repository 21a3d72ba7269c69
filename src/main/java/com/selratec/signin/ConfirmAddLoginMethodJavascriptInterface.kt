/*
 * Receives JSON messages from the confirm page and turns them into
 * ConfirmAddLoginMethodWebViewActions calls. The base class decodes each message with the Moshi
 * AuthAppMessage adapter and calls handleMessageWhenResumed. That method maps BackToLogin and
 * ProceedWithLogin onto their actions. For ProceedWithLogin it passes on only the email from the
 * message data.
 */
package com.selratec.signin

import androidx.lifecycle.LifecycleOwner
import com.selratec.android.databasemodel.moshi.javascriptmessages.AuthAppMessage
import com.selratec.android.databasemodel.moshi.javascriptmessages.BackToLogin
import com.selratec.android.databasemodel.moshi.javascriptmessages.ProceedWithLogin
import com.selratec.baselogging.Logger
import com.selratec.embeddedwebapp.BaseJavascriptInterface
import com.squareup.moshi.Moshi

class ConfirmAddLoginMethodJavascriptInterface(
    private val actions: ConfirmAddLoginMethodWebViewActions,
    lifecycleOwner: LifecycleOwner,
    moshi: Moshi,
    logger: Logger
) : BaseJavascriptInterface<AuthAppMessage>(
    lifecycleOwner,
    moshi.adapter(AuthAppMessage::class.java),
    logger
) {
    companion object {
        /**
         * Name of the script object the page calls, so page code must use it exactly.
         */
        const val NAME = "NativeApp"
    }

    override fun handleMessageWhenResumed(message: AuthAppMessage) {
        when (message) {
            is BackToLogin -> actions.backToLogin()
            is ProceedWithLogin -> actions.continueSignInWithEmail(message.data.email)
        }
    }
}
