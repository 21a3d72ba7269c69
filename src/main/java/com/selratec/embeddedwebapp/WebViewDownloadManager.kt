/*
 * Saves web-view downloads into one fixed subdirectory of the app's files directory and returns
 * each as a file-provider URI plus MIME type. Bytes arrive from an HTTP fetch of a URL, from raw
 * string data, or from Base64 string data. The two string paths share downloadFromStream, and all
 * three end in getDownloadInfo. Errors come back as Failure(Unknown) instead of being thrown,
 * except coroutine cancellation, which is rethrown.
 */
package com.selratec.embeddedwebapp

import android.util.Base64
import android.util.Base64InputStream
import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.LucidApi
import com.selratec.android.basekotlin.OptionHelpers
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Success
import com.selratec.android.basekotlin.extensions.debug
import com.selratec.android.basekotlin.extensions.warn
import com.selratec.android.clients.getHttpResponse
import com.selratec.android.kotlinandroidmodel.CoroutineFileWriter
import com.selratec.android.kotlinandroidmodel.FileProviderWrapper
import com.selratec.android.network.Resource
import com.selratec.android.sharedmodel.lucidresult.Unknown
import com.selratec.android.sharedmodel.rest.KotlinGetters
import com.selratec.baselogging.Logger
import java.io.File
import java.io.InputStream
import java.net.URL
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class WebViewDownloadManager(
    private val logger: Logger,
    private val lucidApi: LucidApi,
    private val coroutineFileWriter: CoroutineFileWriter,
    private val fileProviderWrapper: FileProviderWrapper,
    private val applicationScope: CoroutineScope
) {
    private val logTag = "WebViewDownloadManager"

    /**
     * Fetches the URL as a stream. A failed request passes its error through unchanged. A
     * successful one is named from the title, MIME type, URL and Content-Disposition header, and
     * then its body is streamed to disk.
     */
    suspend fun downloadFromUrl(url: URL, downloadTitle: String): PossibleResult<DownloadInfo> {
        logger.debug("Downloading from url", logTag)

        return when (val response = Resource.apply<InputStream>(url).getHttpResponse(
            KotlinGetters.inputStream(),
            logger,
            logTag,
            lucidApi
        )) {
            is Success -> {
                val httpResponse = response.result
                val disposition = OptionHelpers.orNull(httpResponse.header("Content-Disposition"))
                val contentType = OptionHelpers.orNull(httpResponse.header("Content-Type"))
                // Drop parameters such as the charset from the content type
                val mimeType = contentType?.split(";")?.firstOrNull()

                val fileName =
                    WebViewDownloadNameUtil.guessFileName(downloadTitle, mimeType, url.toString(), disposition)

                try {
                    val stream = httpResponse.body()
                    val file =
                        coroutineFileWriter.writeFileInFilesDirectory(
                            DOWNLOAD_DIRECTORY,
                            fileName,
                            stream
                        )
                    Success(getDownloadInfo(file, mimeType))
                } catch (exception: Exception) {
                    // Cancellation is rethrown so the coroutine still stops; turning it into a
                    // Failure would swallow the cancel.
                    if (exception is CancellationException) {
                        throw exception
                    }

                    Failure(Unknown(exception))
                }
            }
            is Failure -> Failure(response.err)
        }
    }

    /**
     * Unlike the URL path, the name here is only the sanitized title with no extension added, so a
     * title "a/b" is stored as "a_b".
     */
    private suspend fun downloadFromStream(inputStream: InputStream, title: String, mimeType: String?): DownloadInfo {
        val fileName = WebViewDownloadNameUtil.sanitizeFileName(title)
        val file = coroutineFileWriter.writeFileInFilesDirectory(
            DOWNLOAD_DIRECTORY,
            fileName,
            inputStream
        )
        return getDownloadInfo(file, mimeType)
    }

    suspend fun downloadFromData(data: String, title: String, mimeType: String?): PossibleResult<DownloadInfo> {
        logger.debug("Downloading from data", logTag)
        return try {
            // toByteArray encodes the string as UTF-8, so the file holds exactly those bytes.
            val byteArrayInputStream = data.toByteArray().inputStream()
            Success(downloadFromStream(byteArrayInputStream, title, mimeType))
        } catch (exception: Exception) {
            if (exception is CancellationException) {
                throw exception
            }

            Failure(Unknown(exception))
        }
    }

    suspend fun downloadFromEncodedData(data: String, title: String, mimeType: String?): PossibleResult<DownloadInfo> {
        logger.debug("Downloading from encoded data", logTag)
        return try {
            val byteArrayInputStream = data.toByteArray().inputStream()
            // Base64InputStream decodes as the writer reads, so malformed input surfaces as an
            // exception during the write and becomes a Failure.
            val stream = Base64InputStream(byteArrayInputStream, Base64.DEFAULT)
            Success(downloadFromStream(stream, title, mimeType))
        } catch (exception: Exception) {
            if (exception is CancellationException) {
                throw exception
            }

            Failure(Unknown(exception))
        }
    }

    private fun getDownloadInfo(file: File, mimeType: String?): DownloadInfo = DownloadInfo(fileProviderWrapper.getUriForFile(file),
        mimeType ?: "*/*")

    /**
     * A false return from the delete call is only logged and still counts as Success. Only a
     * thrown exception becomes a Failure, which is logged as a warning plus an error. Nothing is
     * returned to the caller either way.
     */
    suspend fun removeDownloads() {
        val didRemove: PossibleResult<Unit> = try {
            val result = coroutineFileWriter.deleteDirectoryInFiles(DOWNLOAD_DIRECTORY)
            if (!result) {
                logger.error("Deleting downloads failed", null, logTag)
            }
            Success(Unit)
        } catch (exception: Exception) {
            if (exception is CancellationException) {
                throw exception
            }

            Failure(Unknown(exception))
        }

        if (didRemove is Failure) {
            val error = didRemove.err
            logger.warn("Failed to delete", error, logTag)
            logger.error("Failed to delete downloads", null, logTag)
        }
    }

    /**
     * Runs removeDownloads in applicationScope rather than the caller's scope. The Deferred only
     * signals completion, since problems are reported solely through the logger.
     */
    fun removeDownloadsAsync(): Deferred<Unit> = applicationScope.async {
        removeDownloads()
    }

    companion object {
        /**
         * Every write and the bulk delete use this one subdirectory name, so removeDownloads
         * clears files saved by any download method.
         */
        private const val DOWNLOAD_DIRECTORY = "userdownloads"
    }
}
