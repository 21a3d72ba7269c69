package com.selratec.jsdownload

import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.RepeatUntilSuccessDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * @return The successful completion of downloading plugin files or failure if there was an error trying.
 */
fun JavascriptDownloadManager.pluginDownloadDeferred(
    pluginsMap: RepeatUntilSuccessDeferred<Map<String, RepeatUntilSuccessDeferred<Unit>>>
): Deferred<PossibleResult<Unit>> {
    // Runs in applicationScope, not in the caller's scope, so the plugin wait is not tied to the
    // caller's lifetime.
    return applicationScope.async {
        awaitPluginsThenAll(pluginsMap)
    }
}
