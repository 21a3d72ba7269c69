/*
 * Contract for removing version data and files from the old cache layout.
 */
package com.selratec.jsdownload

interface JavascriptVersionCleanup {
    suspend fun cleanupOldStyleVersionAndFiles()
}
