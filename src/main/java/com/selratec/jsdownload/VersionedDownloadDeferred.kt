package com.selratec.jsdownload

import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.RepeatUntilSuccessDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * Runs the downloadFunction and wraps the results in a [Deferred].
 * Does not download, and returns a [Success] of cachedVersionSuccessValue,
 * if the dependencies need no update.
 *
 * @param previousDeferredCalculation The deferred calculation that must be resolved before
 * running the downloadFunction or returning the cachedVersionSuccessValue.
 * @param deferredVersion The deferred that fetches the version. Will only download if this
 * succeeds. If it fails, a [Failure] will be returned.
 * @param downloadFunction The function that downloads the updated version after the previousDeferredCalculation
 * and deferredVersion have resolved.
 * @param cachedVersionSuccessValue Function to run when the dependencies need no update, and
 * therefore we can return early without downloading. Its result is wrapped in a [Success].
 *
 * @return [Failure] if the deferredVersion fails. [Success] with the result of cachedVersionSuccessValue
 * if the dependencies need no update. Otherwise the result of the downloadFunction.
 */
internal fun <T> JavascriptDownloadManager.versionedDownloadDeferred(
    previousDeferredCalculation: RepeatUntilSuccessDeferred<*>,
    deferredVersion: RepeatUntilSuccessDeferred<Version>,
    downloadFunction: suspend (Version) -> PossibleResult<T>,
    cachedVersionSuccessValue: (version: Version) -> T
): Deferred<PossibleResult<T>> {
    // The work is started in applicationScope, so the returned Deferred outlives the caller. The
    // ordering barrier and the version check both run inside this coroutine, not at call time.
    return applicationScope.async {
        awaitVersionedDownload(previousDeferredCalculation, deferredVersion, downloadFunction, cachedVersionSuccessValue)
    }
}
