/*
 * Builds content Uris with the androidx FileProvider under one fixed authority, and the library
 * throws if no provider with that authority covers the file.
 */
package com.selratec.android.kotlinandroidmodel

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * Wrapper to FileProvider.getUriForFile()
 */
class FileProviderWrapperImplementation(private val context: Context) : FileProviderWrapper {
    override fun getUriForFile(file: File): Uri =
        FileProvider.getUriForFile(context, "com.selratec.android.chart.fileprovider", file)
}
