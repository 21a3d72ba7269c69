/*
 * Runs the editor's two script downloads at the same time in the caller's scope. Each one passes a
 * file name, the jsdeps folder and the version prefix to the file downloader, with a lambda that
 * fetches the file from the download client.
 */
package com.selratec.jsdownload

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.awaitAllResults
import com.selratec.android.basekotlin.extensions.error
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Asynchronously downloads the Editor's config file (config.js) and base js file (app.js).
 * A failure is logged before it is returned.
 */
internal suspend fun JavascriptDownloadManager.downloadEditor(version: Version, scope: CoroutineScope): PossibleResult<Unit> {
    val downloadConfig = scope.async {
        fileDownloader.downloadFileIfNotExists("config.js", "jsdeps", version.versionPrefix) {
            jsDownloadClient.fetchConfig(version)
        }
    }
    val downloadEditor = scope.async {
        fileDownloader.downloadFileIfNotExists("app.js", "jsdeps", version.versionPrefix) {
            jsDownloadClient.fetchEditor(version)
        }
    }

    // Both async tasks were started above, so the two fetches overlap; this line waits on both and
    // yields one result for the pair.
    val result = listOf(downloadConfig, downloadEditor).awaitAllResults()
    if (result is Failure) {
        logger.error("Downloading editor", result.err, logTag)
    }
    return result
}
