/*
 * Wraps one plugin download as a function object. Each call starts a new coroutine in the
 * manager's application scope and logs the key and cache key. It then hands the cache key, the
 * jsdeps folder and the version prefix to the file downloader and returns the Deferred result.
 */
package com.selratec.jsdownload

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.extensions.error
import com.selratec.android.network.Resource
import java.net.URL
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Task responsible for downloading a particular plugin.
 */
internal class PluginDownloadTask(
        private val key: String,
        private val cacheKey: String,
        private val url: String,
        private val manager: JavascriptDownloadManager,
        private val version: Version
) : () -> Deferred<PossibleResult<Unit>> {
    /**
     * Asynchronously downloads the plugin on the IO dispatcher. A failure is logged
     * before the result is returned.
     */
    override fun invoke() = manager.applicationScope.async(Dispatchers.IO) {
        manager.logger.debug("fetching plugin: $key with cache key: $cacheKey", null, manager.logTag)
        val result = manager.fileDownloader.downloadFileIfNotExists(cacheKey, "jsdeps", version.versionPrefix) {
            manager.jsDownloadClient.fetchPlugin(Resource.apply(URL(url)))
        }
        if (result is Failure) {
            manager.logger.error("Downloading single plugin", result.err, manager.logTag)
        }
        // The result is returned whether it succeeded or failed, so callers awaiting the Deferred
        // also see the Failure.
        result
    }
}
