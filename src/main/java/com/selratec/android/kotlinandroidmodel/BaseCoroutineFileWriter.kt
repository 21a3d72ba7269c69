package com.selratec.android.kotlinandroidmodel

import androidx.annotation.WorkerThread
import androidx.core.util.AtomicFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.InputStream

/**
 * Local File writer using the coroutines launcher style of the app
 */
abstract class BaseCoroutineFileWriter : CoroutineFileWriter {

    abstract suspend fun getAppDirectory(directory: String): File

    /**
     * Delete a directory and all of its contents
     *
     * @param directory to delete
     * @return true if and only if the directory and all its contents were deleted
     * otherwise false.
     */
    override suspend fun deleteAppDirectory(directory: String) = withContext(Dispatchers.IO) {
        getAppDirectory(directory).deleteRecursively()
    }

    /**
     * Deletes a directory or a sub directory in the files directory
     *
     * @param directory string relative to the files directory
     * @return true if the directory was deleted
     */
    override suspend fun deleteDirectoryInFiles(directory: String) = withContext(Dispatchers.IO) {
        // The path is resolved against filesDirectory(); deleteRecursively returns false if any
        // entry could not be removed, though others may already be gone.
        File(filesDirectory(), directory).deleteRecursively()
    }

    /**
     * Get a File in the files directory or a sub directory
     *
     * @param directory string relative to the files directory. If null, the file is placed directly in the files directory.
     * @param filename string for the filename without directory
     * @return a File for the given file in the files directory or a sub directory
     */
    @WorkerThread
    suspend fun getFileInFilesDirectory(directory: String?, filename: String): File =
        withContext(Dispatchers.IO) {
            val directoryFile = filesDirectory().let {
                if (directory != null) {
                    // mkdir creates only one level, so a directory containing a separator whose
                    // parent does not exist is not created, and the later write fails.
                    File(it, directory).also { directory ->
                        directory.mkdir()
                    }
                } else {
                    it
                }
            }

            File(directoryFile, filename)
        }

    /**
     * Writes the given inputstream to a file in the files directory
     *
     * @param directory string relative to the files directory
     * @param filename string for the filename without directory
     * @param input inputstream from which to read file data
     * @return a File containing written data from the given inputstream
     */
    @WorkerThread
    override suspend fun writeFileInFilesDirectory(
        directory: String,
        filename: String,
        input: InputStream
    ): File = withContext(Dispatchers.IO) {
        val file =
            getFileInFilesDirectory(
                directory,
                filename
            )

        // Runs before the file is returned, so the returned File only exists once the whole stream
        // has been copied.
        writeAtomicFileFromInput(file, input)

        file
    }

    open suspend fun writeAtomicFileFromInput(file: File, input: InputStream): Unit =
        withContext(Dispatchers.IO) {
            // The input stream is always closed when this returns, whether the copy succeeded or
            // threw.
            input.use {
                // AtomicFile writes to a side file and only replaces the target on finishWrite, so
                // a reader never sees a half-written file.
                val atomicFile = AtomicFile(file)
                val fileOutputStream = atomicFile.startWrite()

                try {
                    input.copyTo(fileOutputStream)
                    atomicFile.finishWrite(fileOutputStream)
                } catch (e: Exception) {
                    // failWrite discards the partial side file and leaves any earlier content of
                    // the target intact; the exception is rethrown so callers still see the
                    // failure.
                    atomicFile.failWrite(fileOutputStream)
                    throw e
                }
            }
        }

    protected abstract suspend fun filesDirectory(): File
}
