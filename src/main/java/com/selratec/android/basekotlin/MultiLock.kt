/*
 * Orders suspending work both per string key and globally: tasks on one key run one after another,
 * a global task waits for the previous global task and every key task in flight, and later key
 * tasks wait for it. One mutex guards the map and the global deferred only while chaining; blocks
 * run outside it, in async children of the caller's scope, which the caller awaits.
 */
package com.selratec.android.basekotlin

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MultiLock(
    private val applicationScope: CoroutineScope
) {
    private val mutex = Mutex()
    private val individualResources = mutableMapOf<String, Deferred<*>>()
    /**
     * Starts already completed, so the first tasks do not wait on any global task.
     */
    private var processingAll: Deferred<*> = CompletableDeferred(Unit)

    suspend fun <A> lockIndividualResource(key: String, block: suspend () -> A): A {
        return coroutineScope {
            mutex.withLock {
                // Both predecessors are read under the mutex, so the new task is chained after
                // exactly the tasks registered before it.
                val currentProcessingAll = processingAll
                val oldResourceLoading = individualResources[key]

                // Runs after any pending lockAll and any earlier work on the same key.
                val resultDeferred = async {
                    currentProcessingAll.join()
                    oldResourceLoading?.join()

                    return@async block()
                }

                individualResources[key] = resultDeferred
                // Drop the entry once done, unless a newer task for the key replaced it.
                resultDeferred.invokeOnCompletion {
                    // Cleanup needs the suspending mutex, so it runs in a new coroutine instead of
                    // inside the completion handler.
                    applicationScope.launch {
                        mutex.withLock {
                            if (individualResources[key] == resultDeferred) {
                                individualResources.remove(key)
                            }
                        }
                    }
                }
                return@withLock resultDeferred
            }.await()
        }
    }

    suspend fun <A> lockAll(block: suspend () -> A): A {
        return coroutineScope {
            mutex.withLock {
                val allCurrentlyDownloadingDocs = individualResources.values.toList()
                val oldProcessingAll = processingAll
                // Runs after the previous lockAll and every individual resource task in flight.
                val resultDeferred = async {
                    oldProcessingAll.join()
                    allCurrentlyDownloadingDocs.joinAll()

                    return@async block()
                }
                processingAll = resultDeferred
                return@withLock resultDeferred
            }.await()
        }
    }
}
