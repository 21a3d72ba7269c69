/*
 * Turns a File into a content Uri, so callers need no Context.
 */
package com.selratec.android.kotlinandroidmodel

import android.net.Uri
import java.io.File

interface FileProviderWrapper {
    /**
     * Wrapper to FileProvider.getUriForFile()
     */
    fun getUriForFile(file: File): Uri
}
