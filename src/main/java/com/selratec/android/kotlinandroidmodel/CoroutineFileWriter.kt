package com.selratec.android.kotlinandroidmodel

import java.io.File
import java.io.InputStream

/**
 * Interface for creating files on disk, and deleting files, using a coroutine.
 */

interface CoroutineFileWriter {
    /**
     * Write to a file on disk from the files directory.
     */
    suspend fun writeFileInFilesDirectory(directoryName: String, fileName: String, inputStream: InputStream): File

    /**
     * Delete a folder in the files directory.
     */
    suspend fun deleteDirectoryInFiles(path: String): Boolean

    /**
     * Delete app files, cache, and related data. Does not delete any user installed files.
     */
    suspend fun deleteAppDirectory(path: String): Boolean
}
