/*
 * Holds the shared logger and environment manager, so callers supply only the per-screen actions
 * and page-ready tracker.
 */
package com.selratec.embeddedwebapp

import com.selratec.baselogging.Logger
import com.selratec.environment.EnvironmentManager

class EmbeddedWebViewClientFactory(private val logger: Logger, private val environmentManager: EnvironmentManager) {
    fun create(actions: EmbeddedWebViewClientActions, pageReadyTracker: PageReadyTracker) =
        EmbeddedWebViewClient(actions, pageReadyTracker, logger, environmentManager)
}
