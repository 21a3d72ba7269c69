/*
 * Deletes three fixed app directories in parallel and logs any that fail instead of throwing.
 * Constructing the object starts one cleanup on the given scope, and a mutex keeps that run and
 * any later call from overlapping.
 */
package com.selratec.oldfilecleanup

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Success
import com.selratec.android.basekotlin.extensions.error
import com.selratec.android.kotlinandroidmodel.CoroutineFileWriter
import com.selratec.android.sharedmodel.lucidresult.Error
import com.selratec.android.sharedmodel.lucidresult.Unknown
import com.selratec.baselogging.Logger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DeleteOldAppDirectories(
    private val fileWriter: CoroutineFileWriter,
    private val logger: Logger,
    applicationScope: CoroutineScope,
) {

    /**
     * Held for a whole run, so a manual call waits for the run started at construction to finish.
     */
    private val mutex: Mutex = Mutex()

    init {
        applicationScope.launch {
            cleanupResources()
        }
    }

    private val logTag = "DeleteOldDocumentResourcesImplementation"

    suspend fun cleanupResources() {
        mutex.withLock {
            // Returns only after all three launches complete; only cancellation escapes a child,
            // so one failed deletion does not cancel the others.
            coroutineScope {
                launch {
                    deleteFromDirectory("DocumentState")
                }
                launch {
                    deleteFromDirectory("EditorResources")
                }
                launch {
                    deleteFromDirectory("http-cache")
                }
            }
        }
    }

    private suspend fun deleteFromDirectory(directoryName: String) {
        when (val result: PossibleResult<Unit> = try {
            // A false result becomes an Error failure, while a thrown non-cancellation exception
            // becomes Unknown.
            if (fileWriter.deleteAppDirectory(directoryName)) {
                Success(Unit)
            } else {
                Failure(Error("error deleting directory: $directoryName"))
            }
        } catch (e: Exception) {
            // Cancellation must propagate instead of being reported as a failure
            if (e is CancellationException) {
                throw e
            } else {
                Failure(Unknown(e))
            }
        }) {
            is Success -> {

            }
            is Failure -> {
                // Failures are only logged, so callers cannot tell that a directory remains.
                logger.error("failed to delete directory: $directoryName", result.err, logTag)
            }
        }
    }
}
