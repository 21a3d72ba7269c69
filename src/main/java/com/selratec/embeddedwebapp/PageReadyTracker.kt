package com.selratec.embeddedwebapp

import kotlinx.coroutines.CompletableDeferred

class PageReadyTracker {

    private var pageReady = CompletableDeferred<Unit>()

    fun markPageNotReady() {
        // Only a completed deferred is replaced, so callers already awaiting an unfinished one
        // keep waiting on it.
        pageReady = if (pageReady.isCompleted) {
            //completable deferred is a one-time event - once complete, it's complete.
            // So create a new deferred if it has been completed.
            CompletableDeferred()
        } else {
            pageReady
        }
    }

    fun markReady() {
        pageReady.complete(Unit)
    }

    suspend fun waitForPageToBeReady() {
        pageReady.await()
    }

    /**
     * True until markReady completes the current deferred.
     */
    fun isNotReady(): Boolean {
        return pageReady.isActive
    }
}
