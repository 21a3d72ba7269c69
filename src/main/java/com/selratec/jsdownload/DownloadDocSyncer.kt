/*
 * Downloads the three doc syncer scripts at the same time into "jsdeps" under the version prefix,
 * and merges their results into one. The function is an operator extension on CoroutineScope, so
 * the three async children belong to the caller's scope. A merged Failure is logged with its error
 * and returned unchanged.
 */
package com.selratec.jsdownload

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.awaitAllResults
import com.selratec.android.basekotlin.extensions.error

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class DownloadDocSyncer(private val manager: JavascriptDownloadManager, private val version: Version) {
    suspend operator fun CoroutineScope.invoke(): PossibleResult<Unit> {
        return listOf(
            async {
                // The lambda fetches the content and is handed to downloadFileIfNotExists along
                // with the file name, directory and prefix.
                manager.fileDownloader.downloadFileIfNotExists("docsyncer.js", "jsdeps", version.versionPrefix) {
                    manager.jsDownloadClient.fetchDocSyncer()
                }
            },
            async {
                manager.fileDownloader.downloadFileIfNotExists("docsynceri18n.js", "jsdeps", version.versionPrefix) {
                    manager.jsDownloadClient.fetchDocSyncerI18n()
                }
            },
            async {
                manager.fileDownloader.downloadFileIfNotExists("docsyncerdeps.js", "jsdeps", version.versionPrefix) {
                    manager.jsDownloadClient.fetchDocSyncerDeps()
                }
            }
        ).awaitAllResults().also {
            // Logging has no effect on the returned value.
            if (it is Failure) {
                manager.logger.error("Downloading doc syncer", it.err, tag = manager.logTag)
            }
        }
    }
}
