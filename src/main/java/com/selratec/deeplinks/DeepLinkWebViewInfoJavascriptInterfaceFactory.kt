/*
 * Builds a DeepLinkWebViewInfoJavascriptInterface by combining the Moshi and Logger held for every
 * call with the actions and lifecycle owner passed to each call.
 */
package com.selratec.deeplinks

import androidx.lifecycle.LifecycleOwner
import com.selratec.baselogging.Logger
import com.squareup.moshi.Moshi

class DeepLinkWebViewInfoJavascriptInterfaceFactory(
    private val moshi: Moshi,
    private val logger: Logger
) {
    /**
     * Every call returns a new interface, and nothing is cached or shared between the interfaces
     * it makes.
     */
    fun create(
        deepLinkWebViewActions: DeepLinkWebViewActions,
        lifecycleOwner: LifecycleOwner
    ): DeepLinkWebViewInfoJavascriptInterface {
        return DeepLinkWebViewInfoJavascriptInterface(
            deepLinkWebViewActions = deepLinkWebViewActions,
            lifecycleOwner = lifecycleOwner,
            moshi = moshi,
            logger = logger
        )
    }
}
