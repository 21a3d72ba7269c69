/*
 * Downloads a file into a directory only when the file writer hands back a new file, running the
 * whole step on the IO dispatcher. The writer is asked first; a null reply ends early with
 * success. Otherwise the caller's fetch supplies a stream, which the writer stores atomically. A
 * failed fetch passes its error through, any thrown exception becomes an Unknown error, and every
 * failure is logged before it is returned.
 */
package com.selratec.jsdownload

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Success
import com.selratec.android.basekotlin.extensions.error
import com.selratec.android.kotlinandroidmodel.CoroutineFileWriter
import com.selratec.android.logging.Logger
import com.selratec.android.sharedmodel.lucidresult.LucidError
import com.selratec.android.sharedmodel.lucidresult.Unknown
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FileDownloader(private val ktFileWriter: CoroutineFileWriter,
                     private val logger: Logger) {

    private val logTag = "FileDownloader"

    /**
     * The fetch lambda runs only after the writer hands back a new file, so nothing is fetched for
     * files that already exist.
     */
    suspend fun downloadFileIfNotExists(filename: String,
                                        directory: String,
                                        prefix: String,
                                        fetchFileInputStream: suspend () -> PossibleResult<InputStream>): PossibleResult<Unit> = withContext(Dispatchers.IO) {
        val result: PossibleResult<Unit> = try {
            val file = ktFileWriter.getNewFile(filename, directory, prefix)

            if (file == null) {
                // File already exists, nothing to do.
                Success(Unit)
            } else {
                val inputStream = fetchFileInputStream()
                when (inputStream) {
                    is Success -> {
                        ktFileWriter.writeAtomicFileFromInput(file, inputStream.result)
                        Success(Unit)
                    }
                    is Failure -> Failure(inputStream.err)
                }
            }
        } catch (e: Exception) {
            val err: LucidError = Unknown(e)
            Failure(err)
        }

        // Logging here covers both failure paths: a failed fetch and a caught exception.
        if (result is Failure) {
            logger.error("$filename failed to download", result.err, logTag)
        }

        return@withContext result
    }
}
