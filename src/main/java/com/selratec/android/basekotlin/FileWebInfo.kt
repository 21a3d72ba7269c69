/*
 * Sealed base type in which every case carries an addCORSHeaders flag.
 */
package com.selratec.android.basekotlin

sealed class FileWebInfo {
    abstract val addCORSHeaders: Boolean
}
