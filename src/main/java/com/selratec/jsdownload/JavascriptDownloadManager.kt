/*
 * Coordinates background downloads of versioned JavaScript assets. A shared version-fetch task
 * gates three downloads: the doc syncer, the editor, and a plugin list whose entries each become
 * their own retryable task. A separate mark-finished task is built over all three.
 * updateDependencies rebuilds these RepeatUntilSuccessDeferred fields together under a mutex, and
 * the wait methods later await the stored fields. When a result is a Failure, the wait methods
 * fall back to the cached version name.
 */
package com.selratec.jsdownload

import com.selratec.android.basekotlin.CacheKeyLookup
import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.RepeatUntilSuccessDeferred
import com.selratec.android.basekotlin.Success
import com.selratec.android.basekotlin.extensions.error
import com.selratec.android.kotlinandroidmodel.CoroutineFileWriter
import com.selratec.android.logging.Logger
import com.selratec.android.sharedmodel.lucidresult.Error
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class JavascriptDownloadManager (
    internal val javascriptVersionCalculator: JavascriptVersionCalculator,
    internal val jsDownloadClient: JavascriptDownloadClient,
    internal val fileDownloader: FileDownloader,
    internal val ktFileWriter: CoroutineFileWriter,
    private val cacheKeyLookup: CacheKeyLookup,
    internal val applicationScope: CoroutineScope,
    internal val logger: Logger
    ) {

    internal val logTag = "JavascriptDownloadManager"
    internal val mutex = Mutex()

    /**
     * Each of these four fields starts as a task that yields a not-started Failure, so a wait
     * before updateDependencies gets that error rather than a null field.
     */
    internal var docSyncerDeferred: RepeatUntilSuccessDeferred<Version> = downloadNotStartedErrorDeferred()
    internal var editorDeferred: RepeatUntilSuccessDeferred<Version>  = downloadNotStartedErrorDeferred()
    internal var pluginsMapDeferred: RepeatUntilSuccessDeferred<Map<String, RepeatUntilSuccessDeferred<Unit>>> = downloadNotStartedErrorDeferred()
    internal var markFinishedDeferred: RepeatUntilSuccessDeferred<Unit> = downloadNotStartedErrorDeferred()

    /**
     * Each call builds a fresh failing task in applicationScope, so the four fields never share
     * one instance.
     */
    private fun <A> downloadNotStartedErrorDeferred() = RepeatUntilSuccessDeferred<A> {
        applicationScope.async {
            Failure(Error("Script download hasn't started yet"))
        }
    }

    /**
     * The returned Deferred completes once the editor task has been awaited; the doc syncer and
     * plugin tasks are not awaited here.
     */
    fun updateDependencies(): Deferred<Unit> {
        return applicationScope.async {
            // The lock makes the field swaps happen as one step, so a concurrent call cannot mix
            // tasks from two rebuilds.
            val editor = mutex.withLock {
                // One version-fetch task is shared by the doc syncer, editor and plugin-map tasks,
                // so all three wait on the same fetched Version.
                val initDeferred = RepeatUntilSuccessDeferred(initDeferredAction())
                // markFinishedDeferred still holds the previous task here, because the new one is
                // only assigned later in this block; downloads therefore take the old task as
                // their replacement.
                docSyncerDeferred = initializeJsDownload(initDeferred, markFinishedDeferred, docSyncerAction())
                editorDeferred = initializeJsDownload(initDeferred, markFinishedDeferred, editorAction())
                pluginsMapDeferred = initializeVersionedDownload(initDeferred, markFinishedDeferred,
                    { version -> initializeDownloadPluginsMap(version) },
                    pluginsMapTransform)
                // This task is built from the new plugin map, so it must come after
                // pluginsMapDeferred is reassigned.
                val pluginsDeferred = initializePluginDownload(pluginsMapDeferred)

                markFinishedDeferred = createMarkFinishedDeferred(docSyncerDeferred, editorDeferred, pluginsDeferred)
                editorDeferred
            }
            // The await happens after the lock is released, so other callers are not blocked for
            // the length of the download.
            editor.awaitWithRestartIfNeeded()
            Unit
        }
    }

    internal fun initDeferredAction(): () -> Deferred<PossibleResult<Version>> = { fetchVersionStringDeferred() }

    internal fun docSyncerAction(): suspend (Version) -> PossibleResult<Unit> = { downloadDocSyncVersion(it) }

    internal fun editorAction(): suspend (Version) -> PossibleResult<Unit> = { downloadEditorVersion(it) }

    internal val pluginsMapTransform = emptyPluginsMap

    internal fun initializePluginDownload(
        plugin: RepeatUntilSuccessDeferred<Map<String, RepeatUntilSuccessDeferred<Unit>>>
    ) = RepeatUntilSuccessDeferred<Unit> { pluginDownloadDeferred(plugin) }

    internal fun<A> initializeVersionedDownload(
        deferredToWaitFor: RepeatUntilSuccessDeferred<Version>,
        replacementDeferred: RepeatUntilSuccessDeferred<*>,
        blockToCreatePossibleResult: suspend (Version) -> PossibleResult<A>,
        regularDeferredResultToReturn: (Version) -> A
    ) = RepeatUntilSuccessDeferred<A> {
        versionedDownloadDeferred(replacementDeferred, deferredToWaitFor, blockToCreatePossibleResult, regularDeferredResultToReturn)
    }

    /**
     * The trailing { it } makes a successful run yield the same Version that was passed in, while
     * the actual download result comes from downloadJsThenVersion.
     */
    internal fun initializeJsDownload(
        deferredToWaitFor: RepeatUntilSuccessDeferred<Version>,
        replacementDeferred: RepeatUntilSuccessDeferred<*>,
        blockToCreatePossibleResult: suspend (Version) -> PossibleResult<Unit>,
    ): RepeatUntilSuccessDeferred<Version> = initializeVersionedDownload<Version>(
        deferredToWaitFor,
        replacementDeferred,
        { version -> downloadJsThenVersion(version, blockToCreatePossibleResult) }) { it }

    internal fun createMarkFinishedDeferred(
        doc: RepeatUntilSuccessDeferred<Version>,
        editor: RepeatUntilSuccessDeferred<Version>,
        plugin: RepeatUntilSuccessDeferred<Unit>
    ) = RepeatUntilSuccessDeferred(CreateMarkFinishedDeferred(this, doc, editor, plugin))

    /**
     * This is fire-and-forget: it reads markFinishedDeferred when the coroutine runs, which may be
     * a task from a later updateDependencies call.
     */
    private fun markFinished() {
        applicationScope.launch {
            markFinishedDeferred.awaitWithRestartIfNeeded()
        }
    }

    /**
     * The cached name is read before any await, so the final flag compares it with the newly
     * downloaded version. For example, cached "a" and downloaded "a" gives true.
     */
    suspend fun waitForEditorDownloadToVersionDir(): EditorDownloadResult {
        val version = javascriptVersionCalculator.cachedVersionName()
        val editorResult = editorDeferred.awaitWithRestartIfNeeded()
        val pluginResults = pluginsMapDeferred.awaitWithRestartIfNeeded()
        return when(editorResult) {
            is Success -> {
                when(pluginResults) {
                    is Success -> {
                        markFinished()
                        EditorDownloadResult(editorResult.result.newPreferencesVersion, pluginResults.result, version == editorResult.result.newPreferencesVersion)
                    }
                    is Failure -> {
                        // A plugin-list failure discards a successful editor result and reports
                        // the cached version with no plugins.
                        EditorDownloadResult(javascriptVersionCalculator.cachedVersionName(), mapOf(), true)
                    }
                }
            }
            is Failure -> {
                EditorDownloadResult(javascriptVersionCalculator.cachedVersionName(), mapOf(), true)
            }
        }
    }

    suspend fun waitForDocSyncerDownloadToVersionDir(): String {
        return ensureCompleted(docSyncerDeferred)
    }

    /**
     * On success this also triggers markFinished; on failure it returns the cached version name.
     */
    internal suspend fun ensureCompleted(job: RepeatUntilSuccessDeferred<Version>): String {
        val result = job.awaitWithRestartIfNeeded()
        return when(result) {
            is Success -> {
                markFinished()
                result.result.newPreferencesVersion
            }
            is Failure -> {
                javascriptVersionCalculator.cachedVersionName()
            }
        }
    }

    /**
     * coroutineScope gives DownloadDocSyncer a scope that completes only when its child coroutines
     * have finished.
     */
    internal suspend fun downloadDocSyncer(version: Version): PossibleResult<Unit> = coroutineScope {
        with(DownloadDocSyncer(this@JavascriptDownloadManager, version)) { invoke() }
    }

    internal suspend fun downloadEditor(version: Version): PossibleResult<Unit> = coroutineScope {
        downloadEditor(version, this)
    }

    internal suspend fun initializeDownloadPluginsMap(
        version: Version
    ): PossibleResult<Map<String, RepeatUntilSuccessDeferred<Unit>>> {
        when(val fetchedPlugins  = jsDownloadClient.fetchPluginsList(version)) {
            is Failure -> {
                val err = fetchedPlugins.err
                logger.error("Downloading plugin list", err, logTag)
                return Failure(err)
            }
            is Success -> {
                val plugins = fetchedPlugins.result
                val pluginsMap = mutableMapOf<String, RepeatUntilSuccessDeferred<Unit>>()
                // map is used only for its side effect of filling pluginsMap. Names that resolve
                // to the same cache key overwrite each other, and the last entry wins.
                plugins.entries.map {

                    val pluginName = it.key
                    val pluginAsset = it.value
                    val cacheKey = cacheKeyLookup.cacheKeyFromString(pluginName)
                    // Keys are cache keys rather than plugin names, and each plugin gets its own
                    // retryable task bound to this version.
                    pluginsMap[cacheKey] = RepeatUntilSuccessDeferred(PluginDownloadTask(pluginName, cacheKey, pluginAsset, this, version))
                }
                return Success(pluginsMap)
            }
        }
    }

}
