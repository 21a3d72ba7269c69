/*
 * Builds download file names, preferring the title plus an extension from the MIME type and
 * otherwise falling back to Android's URL-based guess.
 */
package com.selratec.embeddedwebapp

import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import java.io.File

object WebViewDownloadNameUtil {
    fun guessFileName(downloadTitle: String, mimeType: String?, shareLink: String, contentDisposition: String?): String {
        var fileName: String? = null
        if (downloadTitle.isNotEmpty()) {
            val downloadExtension = mimeType?.let {
                MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
            }

            // For example, title "report" with "application/pdf" gives "report.pdf". An empty
            // title or an unmapped MIME type falls through to URLUtil.
            if (downloadExtension != null) {
                fileName = "${WebViewDownloadNameUtil.sanitizeFileName(downloadTitle)}.$downloadExtension"
            }
        }

        if (fileName == null) {
            fileName = URLUtil.guessFileName(shareLink, contentDisposition, mimeType)
        }

        return fileName
    }

    fun sanitizeFileName(fileName: String): String =
        fileName.replace(File.separator, "_").replace("\u0000", "")
}
