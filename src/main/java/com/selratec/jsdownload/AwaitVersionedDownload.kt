package com.selratec.jsdownload

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.RepeatUntilSuccessDeferred
import com.selratec.android.basekotlin.Success

/**
 * Waits for the previousDeferredCalculation, then attempts to run the downloadFunction.
 *
 * Returns a [Failure] if the deferredVersion fails. Will not download if the version calculator
 * reports that dependencies need no update. Instead it will return a [Success] of a result
 * calculated by the cachedVersionSuccessValue function.
 *
 * @param previousDeferredCalculation The deferred calculation that must be resolved before
 * running the downloadFunction or returning the cachedVersionSuccessValue.
 * @param deferredVersion The deferred that fetches the version. Will only download if this
 * succeeds. If it fails, a [Failure] will be returned.
 * @param downloadFunction The function that downloads the updated version after the previousDeferredCalculation
 * and deferredVersion have resolved.
 * @param cachedVersionSuccessValue Function to run when the dependencies need no update, and
 * therefore we can return early without downloading. Should return the success result type [T]
 *
 * @return The result of downloadFunction if the dependencies need an update. Otherwise returns
 * a [Success] with a result calculated by cachedVersionSuccessValue.
 */
internal suspend fun <T> JavascriptDownloadManager.awaitVersionedDownload(
    previousDeferredCalculation: RepeatUntilSuccessDeferred<*>,
    deferredVersion: RepeatUntilSuccessDeferred<Version>,
    downloadFunction: suspend (Version) -> PossibleResult<T>,
    cachedVersionSuccessValue: (Version) -> T
): PossibleResult<T> {
    // Only the current run of the previous calculation is awaited, and its result is ignored. It
    // acts purely as an ordering barrier, so its failure does not stop this download.
    previousDeferredCalculation.awaitCurrent()
    // Unlike the barrier above, the version deferred is restarted if needed, and its failure is
    // returned as this function's result.
    return when (val result = deferredVersion.awaitWithRestartIfNeeded()) {
        is Failure -> Failure(result.err)
        is Success -> {
            val version = result.result
            // When no update is needed, the cached value is returned as a Success without calling
            // downloadFunction, so nothing is downloaded.
            if (!javascriptVersionCalculator.shouldUpdateDependencies(version)) {
                Success(cachedVersionSuccessValue(version))
            } else {
                downloadFunction(version)
            }
        }
    }
}
