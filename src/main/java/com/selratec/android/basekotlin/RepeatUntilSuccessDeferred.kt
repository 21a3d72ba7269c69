package com.selratec.android.basekotlin

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Holds one shared Deferred and starts a fresh one only after the current one finished with a
 * Failure; a Success is returned as is and never restarts it.
 */
internal class RepeatUntilSuccessDeferred<T>(
    private val startDeferred: () -> Deferred<PossibleResult<T>>
) {
    private val mutex = Mutex()
    /**
     * The first attempt begins at construction, not on the first await.
     */
    private var deferred = startDeferred()

    suspend fun awaitWithRestartIfNeeded(): PossibleResult<T> {
        // If another thread is doing this logic when we see a isActive == false, then we can't
        // be sure if we found that before or after they've already replaced it. This means that we
        // can't trust what we find at `deferred` before acquiring the mutex. This means that we
        // _must_ hold the mutex for the entire check and replacement of `deferred`, so that if
        // somebody else is checking at the same time, they aren't using information they collected
        // from `deferred` while it was in the process of being replaced. Checking isActive is most
        // of the work, so we want to avoid doing this exclusively, if we can.

        // Try to be optimistic that deferred is already active,
        // and avoid acquiring the mutex if we can.
        if (deferred.isActive) return deferred.await()

        // Reading deferred again here is outside the lock, so it may already be a replacement
        // started by another caller.
        val awaited = deferred
        val deferredResult = awaited.await()

        return when (deferredResult) {
            is Success -> deferredResult
            is Failure -> {
                // Try to restart the deferred.
                mutex.withLock {
                    // See if somebody else in another thread has replaced the failed deferred
                    // while we were waiting for the lock; the awaited one has already finished.
                    if (deferred === awaited) deferred = startDeferred()
                }
                // Awaited outside the lock so other callers are not blocked while the new attempt
                // runs; its result is returned even if it fails again, with no second retry.
                deferred.await()
            }
        }
    }
}
