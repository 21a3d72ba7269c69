/*
 * Receives messages posted by page JavaScript, decoded by a Moshi adapter into
 * DeepLinkWebViewInfoMessage subtypes through BaseJavascriptInterface. Each message is handled
 * once the lifecycle owner is resumed and is forwarded to DeepLinkWebViewActions. In this flow,
 * the actions target is the hosting fragment.
 */
package com.selratec.deeplinks

import androidx.lifecycle.LifecycleOwner

import com.selratec.android.databasemodel.moshi.javascriptmessages.CancelDeepLink
import com.selratec.android.databasemodel.moshi.javascriptmessages.DeepLinkWebViewInfoMessage
import com.selratec.android.databasemodel.moshi.javascriptmessages.HandleResponseInMobileApp
import com.selratec.baselogging.Logger
import com.selratec.embeddedwebapp.BaseJavascriptInterface
import com.squareup.moshi.Moshi

class DeepLinkWebViewInfoJavascriptInterface (
    private val deepLinkWebViewActions: DeepLinkWebViewActions,
    lifecycleOwner: LifecycleOwner,
    moshi: Moshi,
    logger: Logger) : BaseJavascriptInterface<DeepLinkWebViewInfoMessage>(lifecycleOwner, moshi.adapter(DeepLinkWebViewInfoMessage::class.java), logger
) {
    companion object {}

    /**
     * When the Javascript passes a message to java, this method handles the message once the Fragment is resumed.
     */
    override fun handleMessageWhenResumed(message: DeepLinkWebViewInfoMessage) {
        // A cancel message and a response message map to different actions. Any other subtype
        // matches neither branch and is dropped without any action.
        when (message) {
            is CancelDeepLink -> deepLinkWebViewActions.cancel()
            is HandleResponseInMobileApp -> deepLinkWebViewActions.handleResponseInMobileApp(message.data.mobileResponse)
        }
    }
}
