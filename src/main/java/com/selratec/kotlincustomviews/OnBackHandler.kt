/*
 * Functional interface, so a Kotlin lambda can serve as a back handler.
 */
package com.selratec.kotlincustomviews

fun interface OnBackHandler {
    fun onBack()
}
