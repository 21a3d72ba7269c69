package com.selratec.kotlincustomviews

/**
 * Gets a back press to handle.
 */
interface OnBackHandler {
    fun onBack()
}
