package com.selratec.jsdownload

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.RepeatUntilSuccessDeferred
import com.selratec.android.basekotlin.Success
import com.selratec.android.basekotlin.awaitWithRestartAllResults

/**
 * Awaits the deferred that provides a map of [RepeatUntilSuccessDeferred], restarting it if needed,
 * then awaits all deferred in the map with [awaitWithRestartAllResults].
 *
 * @return a [Failure] if the map deferred fails, otherwise the combined result of awaiting
 * all deferred in the map.
 */
internal suspend fun awaitPluginsThenAll(
    pluginsMap: RepeatUntilSuccessDeferred<Map<String, RepeatUntilSuccessDeferred<Unit>>>
): PossibleResult<Unit> {
    // A failure of the map deferred stops here, so none of the plugin deferreds inside the map are
    // awaited.
    return when (val result = pluginsMap.awaitWithRestartIfNeeded()) {
        is Failure -> Failure(result.err)
        is Success -> result.result.values.awaitWithRestartAllResults()
    }
}
