package com.selratec.viewmodels

/**
 * Contains details about an image's file and memory size.
 */
data class SizeBottomSheetDetails(
    val fileSize: Long,
    val memorySize: Long,
)
