/*
 * Callback contract for signalling that the editor loaded successfully.
 */
package com.selratec.android.editorloaded

interface SuccessfulLoadListener {
    fun successfullyLoaded()
}
