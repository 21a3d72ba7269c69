/*
 * Finds the editor and document-syncer JavaScript files already downloaded to disk and maps each
 * address string from the bootstrap to the URI of its local file. Each path waits on
 * JavascriptDownloadManager for a version, fetches the bootstrap, turns the version into a
 * directory prefix, and looks up files under "jsdeps" with that prefix. A missing file gives
 * Failure(Error), and an exception during lookup gives Failure(Unknown). The editor path waits for
 * the download before fetching the bootstrap, while the syncer path fetches the bootstrap first.
 */
package com.selratec.jsdownload

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Success
import com.selratec.android.basekotlin.extensions.toFuture
import com.selratec.android.kotlinandroidmodel.CoroutineFileWriter
import com.selratec.android.network.model.Bootstrap
import com.selratec.android.resourcelivedata.networklivedata.KotlinBootstrapResource
import com.selratec.android.sharedmodel.lucidresult.Error
import com.selratec.android.sharedmodel.lucidresult.Unknown
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import scala.concurrent.Future
import scala.concurrent.Promise

class JavascriptFileManager(
    private val jsDownloadManager: JavascriptDownloadManager,
    private val ktFileWriter: CoroutineFileWriter,
    private val bootstrapResource: KotlinBootstrapResource,
    private val javascriptVersionCalculator: JavascriptVersionCalculator,
    private val applicationScope: CoroutineScope
) : EditorFileManager {

    companion object {
        /**
         * These names are looked up in the "jsdeps" directory under the version prefix, so they
         * must match the names the download step writes there.
         */
        private const val CONFIG_FILE_NAME = "config.js"
        private const val APP_FILE_NAME = "app.js"
        private const val DOCSYNCER_FILE_NAME = "docsyncer.js"
        private const val DOCSYNCER_DEPS_FILE_NAME = "docsyncerdeps.js"
        private const val DOCSYNCER_I18N_FILE_NAME = "docsynceri18n.js"
    }

    override suspend fun editorDependencies(): PossibleResult<EditorDependencies> {
        val downloadResult = jsDownloadManager.waitForEditorDownloadToVersionDir()
        // If the bootstrap fails, the method returns here even though it has already waited for
        // the download.
        val bootstrap = when (val result = getBootstrapForFileNames()) {
            is Success -> result.result
            is Failure -> return Failure(result.err)
        }
        val downloadVersion = downloadResult.version
        // The prefix is built from the full download version, but the version reported in
        // EditorDependencies comes from versionWithoutEnv.
        val prefix = javascriptVersionCalculator.getVersionPrefix(downloadVersion)
        return try {
            val configFile = ktFileWriter.getExistingFile(CONFIG_FILE_NAME, "jsdeps", prefix)
            val appFile = ktFileWriter.getExistingFile(APP_FILE_NAME, "jsdeps", prefix)
            // Both files are required, so if either lookup returns null the result is a Failure.
            if (configFile != null && appFile != null) {
                val version = javascriptVersionCalculator.versionWithoutEnv(downloadResult.version)
                // Each key is the string form of a bootstrap address, and each value is the URI of
                // the local copy of that script.
                val downloadedJavascript = mapOf(
                    bootstrap.config().toString() to configFile.toURI(),
                    bootstrap.chart().mobile().editor().toString() to appFile.toURI()
                )
                Success(EditorDependencies(version, prefix, downloadedJavascript, downloadResult.downloadPluginMap, downloadResult.editorJsCached))
            } else {
                Failure(Error("Editor load file missing"))
            }
        } catch (e: Exception) {
            Failure(Unknown(e))
        }
    }

    internal suspend fun getBootstrapForFileNames(): PossibleResult<Bootstrap> {
        // A failed first fetch leads to a second attempt that prefers cached data, and that second
        // result is returned whether or not it succeeds.
        val result = PossibleResult.fromLucidResult(bootstrapResource.fetchKotlinData())
        return when (result) {
            is Success -> result
            is Failure -> {
                result.err
                // Retry, preferring the cached bootstrap over restarting the failed request
                PossibleResult.fromLucidResult(bootstrapResource.fetchKotlinDataPreferCacheToRestartingFailedRequest())
            }
        }
    }

    suspend fun docSyncerDependencies(): PossibleResult<DocumentSyncerDependencies> {

        val bootstrap = when (val result = getBootstrapForFileNames()) {
            is Success -> result.result
            is Failure -> return Failure(result.err)
        }
        val downloadVersion = jsDownloadManager.waitForDocSyncerDownloadToVersionDir()
        val prefix = javascriptVersionCalculator.getVersionPrefix(downloadVersion)
        return try {
            val deps = listOf(
                DOCSYNCER_FILE_NAME,
                DOCSYNCER_DEPS_FILE_NAME,
                DOCSYNCER_I18N_FILE_NAME
            ).map {
                // Lookups follow the list order, so indices 0, 1 and 2 below match the syncer,
                // deps and i18n files.
                ktFileWriter.getExistingFile(it, "jsdeps", prefix)
            }
            // If any of the three files is missing, the result is a single Failure that does not
            // say which file.
            if (deps.all { it != null }) {
                val docSyncerFile = deps[0]!!
                val docSyncerDepsFile = deps[1]!!
                val i18nFile = deps[2]!!
                val downloadedFiles = mapOf(
                    bootstrap.chart().mobile().docSyncer().syncer().toString() to docSyncerFile.toURI(),
                    bootstrap.chart().mobile().docSyncer().dependencies().toString() to docSyncerDepsFile.toURI(),
                    bootstrap.chart().mobile().docSyncer().i18n().toString() to i18nFile.toURI()

                )
                Success(DocumentSyncerDependencies(downloadedFiles))
            } else {
                Failure(Error("Doc syncer load file missing"))
            }
        } catch (e: Exception) {
            Failure(Unknown(e))
        }
    }

    fun docSyncerDependenciesFuture(promise: Promise<PossibleResult<DocumentSyncerDependencies>>): Future<PossibleResult<DocumentSyncerDependencies>> {
        // This runs in applicationScope rather than the caller's scope, and toFuture turns the
        // Deferred into a Scala Future using the supplied promise.
        return applicationScope.async { this@JavascriptFileManager.docSyncerDependencies() }.toFuture(promise)
    }

}
