/*
 * Contract for showing a message for a given display duration.
 */
package com.selratec.android.kotlinandroidmodel

interface SnackbarMaker {
    fun showSnackbar(
        message: String,
        duration: Int
    )
}
