package com.selratec.android.kotlinandroidmodel

import android.net.Uri

/**
 * A uri together with the path of a file.
 *
 * @property uri The uri of the file
 * @property filePath The path of the file
 */
data class UriAndFilePath(
    val uri: Uri,
    val filePath: String
)
