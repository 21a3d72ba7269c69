/*
 * Waits, in order, for the doc syncer, editor and plugin download tasks, restarting each if
 * needed, then marks the doc syncer's version as cached and prunes old files in "jsdeps". The work
 * runs in the manager's application scope. The first failing step returns its Failure at once, so
 * the version is not marked. A failure while deleting old files is only logged, and the result
 * stays Success.
 */
package com.selratec.jsdownload

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.RepeatUntilSuccessDeferred
import com.selratec.android.basekotlin.Success

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

internal class CreateMarkFinishedDeferred(
    private val manager: JavascriptDownloadManager,
    private val docSyncer: RepeatUntilSuccessDeferred<Version>,
    private val editor: RepeatUntilSuccessDeferred<Version>,
    private val plugins: RepeatUntilSuccessDeferred<Unit>
) : () -> Deferred<PossibleResult<Unit>> {

    override fun invoke(): Deferred<PossibleResult<Unit>> {
        return manager.applicationScope.async {

            // Only the doc syncer's Version is kept. The editor's Version result is checked for
            // failure and then dropped.
            val version = when (val result = docSyncer.awaitWithRestartIfNeeded()) {
                is Success -> result.result
                is Failure -> return@async Failure(result.err)
            }

            when (val result = editor.awaitWithRestartIfNeeded()) {
                is Success -> {}
                is Failure -> return@async Failure(result.err)
            }

            when (val result = plugins.awaitWithRestartIfNeeded()) {
                is Success -> {}
                is Failure -> return@async Failure(result.err)
            }

            // This is reached only after all three tasks succeed.
            manager.javascriptVersionCalculator.markVersionAsCached(version)
            try {
                // Runs after the version is marked as cached, so an exception here leaves it
                // marked.
                manager.ktFileWriter.deleteAllFilesInDirExceptPrefixed(
                    "jsdeps",
                    version.versionPrefix
                )
                manager.logger.debug("js update complete", tag=manager.logTag)
            } catch (e: Exception) {
                manager.logger.error("Failed deleting old versions", e, tag=manager.logTag)
            }
            Success(Unit)
        }
    }
}
