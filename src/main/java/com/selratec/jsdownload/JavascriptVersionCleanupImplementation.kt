/*
 * Cleans up after the old cache layout on the IO dispatcher. When the "jsdeps" directory is empty,
 * it clears the stored version string so the next comparison forces a fresh download. It then
 * starts deletion of the old top-level files. That deletion runs in the application scope, so it
 * is not awaited and can outlive the caller. Errors are logged, not thrown.
 */
package com.selratec.jsdownload

import com.selratec.android.kotlinandroidmodel.CoroutineFileWriter
import com.selratec.android.kotlinandroidmodel.VersionPreferences
import com.selratec.android.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JavascriptVersionCleanupImplementation(
    private val ktFileWriter: CoroutineFileWriter,
    private val versionPreferences: VersionPreferences,
    private val applicationScope: CoroutineScope,
    private val logger: Logger
): JavascriptVersionCleanup {

    companion object

    private val logTag = "JavascriptVersionCleanup"
    override suspend fun cleanupOldStyleVersionAndFiles() {
        withContext(Dispatchers.IO) {
            try {

                // No content means nothing is cached, so a stored version would falsely report the
                // files as current.
                if (!ktFileWriter.directoryHasContent("jsdeps")) {
                    versionPreferences.versionWithEnvironment = null
                }
            } catch (e: Exception) {
                logger.error("Checking for new files", e, logTag)
            }
            // Runs even if the directory check failed, because that exception was caught and
            // logged above.
            deleteOldFiles()
        }
    }

    // Deletes files left behind by the old cache layout.
    private fun deleteOldFiles() {
        // Launched in the application scope, not the caller's, so this work is not a child of the
        // calling coroutine and is not awaited.
        applicationScope.launch(Dispatchers.IO) {
            try {
                ktFileWriter.deleteFile("config.js", null, null)
                ktFileWriter.deleteFile("app.js", null, null)
                ktFileWriter.deleteFile("plugins.json", null, null)
                ktFileWriter.deleteFile("syncer-i18n.js", null, null)
                ktFileWriter.deleteFile("syncer-dependencies.js", null, null)
                ktFileWriter.deleteFile("document-syncer.js", null, null)
            } catch (e: Exception) {
                logger.error("Cleanup failed", e, logTag)
            }
        }
    }
}
