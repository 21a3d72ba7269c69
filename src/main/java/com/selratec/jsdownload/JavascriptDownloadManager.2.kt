package com.selratec.jsdownload

import com.selratec.android.basekotlin.CacheKeyLookup
import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.RepeatUntilSuccessDeferred
import com.selratec.android.basekotlin.Success
import com.selratec.android.basekotlin.extensions.error
import com.selratec.android.kotlinandroidmodel.CoroutineFileWriter
import com.selratec.android.logging.Logger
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
     * Until updateDependencies runs, each of these holds a failure, so waiters fall back to the
     * cached version name instead of hanging.
     */
    internal var docSyncerDeferred: RepeatUntilSuccessDeferred<Version> = downloadNotStartedErrorDeferred()
    internal var editorDeferred: RepeatUntilSuccessDeferred<Version>  = downloadNotStartedErrorDeferred()
    internal var pluginsMapDeferred: RepeatUntilSuccessDeferred<Map<String, RepeatUntilSuccessDeferred<Unit>>> = downloadNotStartedErrorDeferred()
    internal var markFinishedDeferred: RepeatUntilSuccessDeferred<Unit> = downloadNotStartedErrorDeferred()

    private fun <A> downloadNotStartedErrorDeferred() = RepeatUntilSuccessDeferred<A> {
        applicationScope.async {
            Failure(Exception("Script download hasn't started yet"))
        }
    }

    fun updateDependencies(): Deferred<Unit> {
        return applicationScope.async {
            // One version lookup is shared by every download in this round, so all assets land in
            // the same version directory.
            val versionDeferred = RepeatUntilSuccessDeferred<Version> {
                applicationScope.async {
                    val result = javascriptVersionCalculator.fetchRemoteVersionName()
                    if (result is Failure) {
                        logger.error("Failure to fetch Remote version of JS dependencies", result.err, logTag)
                    }
                    result
                }
            }
            // All four deferreds are swapped under the mutex, so concurrent calls cannot
            // interleave and leave markFinishedDeferred pointing at a mix of old and new
            // downloads.
            val editor = mutex.withLock {
                // Each new deferred takes the one it replaces, so two calls in a row chain their
                // rounds one after the other.
                docSyncerDeferred = initializeJsDownload(versionDeferred, docSyncerDeferred) { downloadDocSyncer(it) }
                editorDeferred = initializeJsDownload(versionDeferred, editorDeferred) { downloadEditor(it) }
                pluginsMapDeferred = initializeVersionedDownload(
                    versionDeferred,
                    pluginsMapDeferred,
                    { initializeDownloadPluginsMap(it) },
                    { emptyMap() })
                // This builds on the deferreds just assigned above, so it has to stay after them
                // inside the lock.
                markFinishedDeferred = createMarkFinishedDeferred(
                    docSyncerDeferred,
                    editorDeferred,
                    initializePluginDownload(pluginsMapDeferred))
                // Only the editor result is awaited here; the doc syncer and plugins finish in the
                // background on applicationScope.
                editorDeferred
            }
            // The lock is released before awaiting, so a slow download does not block other
            // callers from starting a newer round.
            editor.awaitWithRestartIfNeeded()
            Unit
        }
    }

    internal fun initializePluginDownload(
        plugin: RepeatUntilSuccessDeferred<Map<String, RepeatUntilSuccessDeferred<Unit>>>
    ) = RepeatUntilSuccessDeferred<Unit> {
        applicationScope.async {
            when (val result = plugin.awaitWithRestartIfNeeded()) {
                is Success -> {
                    // Plugins are awaited one at a time in map order; each retries on its own, and
                    // their results are not collected here.
                    result.result.values.forEach { it.awaitWithRestartIfNeeded() }
                    Success(Unit)
                }
                is Failure -> {
                    Failure(result.err)
                }
            }
        }
    }

    internal fun<A> initializeVersionedDownload(
        deferredToWaitFor: RepeatUntilSuccessDeferred<Version>,
        replacementDeferred: RepeatUntilSuccessDeferred<*>,
        blockToCreatePossibleResult: suspend (Version) -> PossibleResult<A>,
        regularDeferredResultToReturn: (Version) -> A
    ) = RepeatUntilSuccessDeferred<A> {
        applicationScope.async {
            // Let the download being replaced settle first
            replacementDeferred.awaitWithRestartIfNeeded()
            when (val result = deferredToWaitFor.awaitWithRestartIfNeeded()) {
                is Success -> {
                    val version = result.result
                    // When the fetched version equals the cached version name, nothing is
                    // downloaded and the fallback value is returned as a success.
                    if (version.newPreferencesVersion == javascriptVersionCalculator.cachedVersionName()) {
                        // The calculator is the source of truth; this version is already in place
                        Success(regularDeferredResultToReturn(version))
                    } else {
                        blockToCreatePossibleResult(version)
                    }
                }
                is Failure -> {
                    Failure(result.err)
                }
            }
        }
    }

    internal fun initializeJsDownload(
        deferredToWaitFor: RepeatUntilSuccessDeferred<Version>,
        replacementDeferred: RepeatUntilSuccessDeferred<*>,
        blockToCreatePossibleResult: suspend (Version) -> PossibleResult<Unit>,
    ): RepeatUntilSuccessDeferred<Version> = initializeVersionedDownload<Version>(
        deferredToWaitFor,
        replacementDeferred,
        { version ->
            when (val result = blockToCreatePossibleResult(version)) {
                is Success -> Success(version)
                is Failure -> Failure(result.err)
            }
        }) { it }

    internal suspend fun createMarkFinishedDeferred(
        doc: RepeatUntilSuccessDeferred<Version>,
        editor: RepeatUntilSuccessDeferred<Version>,
        plugin: RepeatUntilSuccessDeferred<Unit>
    ) = RepeatUntilSuccessDeferred<Unit> {
        applicationScope.async {
            // All three are awaited before checking any result, so a doc syncer failure still lets
            // the editor and plugins finish. The first failure in the order doc, editor, plugin is
            // the one reported.
            val docResult = doc.awaitWithRestartIfNeeded()
            val editorResult = editor.awaitWithRestartIfNeeded()
            val pluginResult = plugin.awaitWithRestartIfNeeded()
            when {
                docResult is Failure -> Failure(docResult.err)
                editorResult is Failure -> Failure(editorResult.err)
                pluginResult is Failure -> Failure(pluginResult.err)
                else -> Success(Unit)
            }
        }
    }

    private fun markFinished() {
        applicationScope.launch {
            markFinishedDeferred.awaitWithRestartIfNeeded()
        }
    }

    suspend fun waitForEditorDownloadToVersionDir(): EditorDownloadResult {
        val version = javascriptVersionCalculator.cachedVersionName()
        // The cached name is read before awaiting, so the last flag compares the downloaded
        // version with what was cached when the call began.
        val japaResult = editorDeferred.awaitWithRestartIfNeeded()
        val pluginResults = pluginsMapDeferred.awaitWithRestartIfNeeded()
        return when(japaResult) {
            is Success -> {
                when(pluginResults) {
                    is Success -> {
                        // Finishing is only started after both the editor and the plugin map
                        // succeed; any failure falls back to the cached version with no plugins.
                        markFinished()
                        // For example, a cached "5" and a downloaded "6" give a last flag of
                        // false, while equal names give true.
                        EditorDownloadResult(japaResult.result.newPreferencesVersion, pluginResults.result, version == japaResult.result.newPreferencesVersion)
                    }
                    is Failure -> {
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

    internal suspend fun ensureCompleted(job: RepeatUntilSuccessDeferred<Version>): String {
        val result = job.awaitWithRestartIfNeeded()
        return when(result) {
            is Success -> {
                // Success here also starts the combined finish step, which waits on the other
                // downloads in the background.
                markFinished()
                result.result.newPreferencesVersion
            }
            is Failure -> {
                // On failure the caller gets the cached version name, so it keeps using files
                // already on disk.
                javascriptVersionCalculator.cachedVersionName()
            }
        }
    }

    /**
     * The result is logged and turned into Unit, so initializeJsDownload can put the Version back
     * on success.
     */
    internal suspend fun downloadDocSyncer(version: Version): PossibleResult<Unit> = coroutineScope {
        val result = fileDownloader.downloadToVersion(version.version, jsDownloadClient.fetchNode, "syncer.js") {
                data: ByteArray ->  ktFileWriter.saveToFilesDir(
            version.version,
            (data.inputStream()),
            "syncer.js",
            FileWriteMode.INTERNAL_FILE_ONLY,
        )
        }
        when(result) {
            is Success -> Success(Unit)
            is Failure -> {
                val err = result.err
                logger.error("Downloading syncer.js", err, logTag)
                Failure(err)
            }
        }
    }

    internal suspend fun downloadEditor(version: Version): PossibleResult<Unit> = coroutineScope {
        val result = fileDownloader.downloadToVersion(version.version, jsDownloadClient.fetchEditorNode, "editor.js") {
            data: ByteArray -> ktFileWriter.saveToFilesDir(
                version.version,
                (data.inputStream()),
                "editor.js",
                FileWriteMode.INTERNAL_FILE_ONLY,
            )
        }
        when(result) {
            is Success -> Success(Unit)
            is Failure -> {
                val err = result.err
                logger.error("Downloading editor.js", err, logTag)
                Failure(err)
            }
        }
    }

    /**
     * Returning the map of unstarted deferreds, rather than awaiting them, lets
     * waitForEditorDownloadToVersionDir return plugin entries without waiting for every plugin
     * file.
     */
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
                // Plugin names are turned into cache keys, so two names that map to the same key
                // leave only the last deferred in the map. Each plugin gets its own deferred,
                // which keeps one failed plugin retryable without refetching the list.
                plugins.entries.map {

                    val pluginName = it.key
                    val pluginAsset = it.value
                    val cacheKey = cacheKeyLookup.cacheKeyFromString(pluginName)
                    val deferred = RepeatUntilSuccessDeferred<Unit> {
                        applicationScope.async {
                            val result = fileDownloader.downloadToVersion(
                                version.version,
                                { pluginAsset },
                                pluginName
                            ) { data: ByteArray ->
                                ktFileWriter.saveToFilesDir(
                                    version.version,
                                    (data.inputStream()),
                                    pluginName,
                                    FileWriteMode.INTERNAL_FILE_ONLY,
                                )
                            }
                            when (result) {
                                is Success -> { Success(Unit) }
                                is Failure -> {
                                    val err = result.err
                                    logger.error("Downloading plugin $pluginName", err, logTag)
                                    Failure(err)
                                }
                            }
                        }
                    }

                    pluginsMap[cacheKey] = deferred
                }
                return Success(pluginsMap)
            }
        }
    }

}
