/*
 * Creates a new DeepLinkWebViewInfoWebViewClient on each call to create, passing the stored Logger
 * and EnvironmentManager along with the given handler.
 */
package com.selratec.deeplinks

import com.selratec.baselogging.Logger
import com.selratec.environment.EnvironmentManager

class DeepLinkWebViewInfoWebViewClientFactory(
    private val logger: Logger,
    private val environmentManager: EnvironmentManager,
) {
    fun create(deepLinkWebViewClientHandler: DeepLinkWebViewClientHandler): DeepLinkWebViewInfoWebViewClient {
        return DeepLinkWebViewInfoWebViewClient(
            deepLinkWebViewClientHandler,
            logger,
            environmentManager
        )
    }
}
