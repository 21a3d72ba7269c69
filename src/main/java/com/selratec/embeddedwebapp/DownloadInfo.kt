/*
 * Pairs a downloaded item's content URI with its MIME type.
 */
package com.selratec.embeddedwebapp

import android.net.Uri

data class DownloadInfo(
    val contentUri: Uri,
    val mimeType: String
)
