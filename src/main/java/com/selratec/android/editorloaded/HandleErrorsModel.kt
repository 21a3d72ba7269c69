/*
 * Holds two one-way flags for the editor: whether loading succeeded and whether an error alert is
 * showing. Neither flag is ever cleared. handleErrors stays true until setLoaded is called, and a
 * crash report sends an out-of-memory loading-failure event.
 */
package com.selratec.android.editorloaded

import com.selratec.android.analytics.beacon.EditorNativeEventSender
import com.selratec.android.basekotlin.analytics.beacon.events.DocumentLoadingFailureReason

class HandleErrorsModel(private val editorNativeEventSender: EditorNativeEventSender) {
    fun handleErrors(): Boolean {
        return !loaded
    }

    fun alertShowing(): Boolean {
        return alertShown
    }

    fun setLoaded() {
        loaded = true
    }

    fun setAlertShowing() {
        alertShown = true
    }

    fun reportWebViewCrashed() {
        editorNativeEventSender.sendFailedToLoadEvent(DocumentLoadingFailureReason.OUT_OF_MEMORY)
    }

    private var loaded = false
    private var alertShown = false
}
