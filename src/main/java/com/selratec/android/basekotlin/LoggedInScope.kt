package com.selratec.android.basekotlin

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * Will be cleared when the user logs out.
 * Thus, all coroutines using this scope will be killed
 */
class LoggedInScope {
    /**
     * A SupervisorJob keeps one failed child from cancelling the other logged-in coroutines.
     */
    private val job: CompletableJob = SupervisorJob()
    val scope = CoroutineScope(job)

    /**
     * Once cancelled, this scope starts no new coroutines, so a new LoggedInScope is needed for
     * the next login.
     */
    fun logout() {
        scope.cancel(CancellationException("User logged out"))
    }
}
