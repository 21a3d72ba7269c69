package com.selratec.android.kotlinandroidmodel

/**
 * Contains the relevant details for an image.
 *
 * @param mimeType      The type of the image.
 * @param fileSize      The size of the file.
 * @param fileSizeInMemory The size of the image when loaded into memory.
 */
data class ImageDetails(
    val mimeType: String?,
    val fileSize: Long,
    val fileSizeInMemory: Long
)
