/*
 * Serves locally cached JavaScript plugin files to web loads that use a fixed local URL root. A
 * plugin URL becomes a cache key. The download for that key is awaited unless the expected version
 * equals the cached version prefix. The file writer is then asked for the stored file. The outcome
 * becomes file-backed web info or a logged file error.
 */
package com.selratec.jsdownload

import com.selratec.android.basekotlin.CacheKeyLookup
import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.FileError
import com.selratec.android.basekotlin.FileWebInfo
import com.selratec.android.basekotlin.LoadFromFileWebInfo
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.RepeatUntilSuccessDeferred
import com.selratec.android.basekotlin.Success
import com.selratec.android.basekotlin.extensions.error
import com.selratec.android.kotlinandroidmodel.CoroutineFileWriter
import com.selratec.android.logging.Logger
import com.selratec.android.sharedmodel.lucidresult.Error
import com.selratec.android.sharedmodel.lucidresult.Unknown
import java.io.File

class PluginFileManagerImplementation(
    private val downloadPluginMap: Map<String, RepeatUntilSuccessDeferred<Unit>>,
    private val javascriptVersionCalculator: JavascriptVersionCalculator,
    private val ktFileWriter: CoroutineFileWriter,
    private val cacheKeyLookup: CacheKeyLookup,
    private val logger: Logger
) : PluginFileManager {

    private val logTag = "PluginFileManager"

    /**
     * This is a plain prefix test, so every URL built by getLocalUrl matches.
     */
    override fun isLoadPluginUrl(url: String): Boolean {
        return url.startsWith(JS_LOAD_ROOT)
    }

    // The part of the url after the plugin root is the cache key source.
    private suspend fun getCacheKeyFromUrl(url: String): String {
        // Callers must pass a string that starts with the root. Substring only drops the first
        // characters by length, and a shorter string makes it throw outside any catch.
        return cacheKeyLookup.cacheKeyFromString(url.substring(JS_LOAD_ROOT.length))
    }

    override suspend fun pluginFileWebInfo(pluginName: String, expectedVersion: String): FileWebInfo {
        // pluginName is read here as a full plugin URL. The resulting cache key is what the
        // download map and the file writer are looked up by.
        val cacheKey = getCacheKeyFromUrl(pluginName)
        val result = downloadedPluginFile(cacheKey, expectedVersion)

        // Both branches pass true to the web info, and only the failure branch logs.
        return when (result) {
            is Success -> {
                val file = result.result
                LoadFromFileWebInfo(file, true)
            }
            is Failure -> {
                logger.error("Unable to load plugin: $pluginName", result.err, logTag)
                FileError(true)
            }
        }
    }

    private suspend fun ensurePluginDownloadCompleted(pluginName: String, expectedVersion: String): PossibleResult<Unit> {
        val cachedVersionPrefix = javascriptVersionCalculator.getCachedVersionPrefix()
        // A version equal to the cached prefix counts as already on disk. No download is awaited,
        // and the map need not hold the key.
        if (expectedVersion == cachedVersionPrefix) {
            return Success(Unit)
        }
        val deferred = downloadPluginMap[pluginName] ?: return Failure(Error("File download not in progress"))
        // A null from the await is reported like a missing map entry, and a Failure from it is
        // returned unchanged.
        return deferred.awaitWithRestartIfNeeded() ?:  Failure(Error("File download not in progress"))
    }

    private suspend fun downloadedPluginFile(pluginName: String, expectedVersion: String): PossibleResult<File> {
        return try {
            // The download need not succeed. Whether the file is present alone decides the result,
            // and the download's error is used only as the reason when the file is absent.
            val downloadResult = ensurePluginDownloadCompleted(pluginName, expectedVersion)
            val file = ktFileWriter.getExistingFile(pluginName, JS_DEPENDENCY_SUBDIRECTORY, expectedVersion)
            if (file != null) {
                Success(file)
            } else {
                // A failed download tells why the file is missing.
                Failure((downloadResult as? Failure)?.err ?: Error("File does not exist: $pluginName"))
            }
        } catch (e: Exception) {
            // Exceptions from the await or the file lookup become Unknown failures instead of
            // reaching pluginFileWebInfo.
            Failure(Unknown(e))
        }
    }

    companion object {
        private const val JS_LOAD_ROOT = "https://localhost:8081/plugins/"
        private const val JS_DEPENDENCY_SUBDIRECTORY = "jsdeps"

        /**
         * For example, key "abc" gives the root plus "abc". isLoadPluginUrl accepts that, and
         * getCacheKeyFromUrl turns it back into a key built from "abc".
         */
        fun getLocalUrl(key: String): String {
            return JS_LOAD_ROOT + key
        }
    }
}
