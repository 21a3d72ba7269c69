/*
 * Supplies BaseCoroutineFileWriter with Android storage locations, looked up on the IO dispatcher
 * because doing so can touch the disk.
 */
package com.selratec.android.kotlinandroidmodel

import android.content.Context

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AndroidCoroutineFileWriter(private val ctx: Context) : BaseCoroutineFileWriter() {
    override suspend fun getAppDirectory(directory: String): File {
        return withContext(Dispatchers.IO) {
            // getDir creates the private directory if it does not exist yet.
            ctx.getDir(directory, Context.MODE_PRIVATE)
        }
    }

    override suspend fun filesDirectory(): File {
        return withContext(Dispatchers.IO) {
            ctx.filesDir
        }
    }
}
