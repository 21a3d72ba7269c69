package com.selratec.android.analytics.beacon

import com.selratec.android.basekotlin.analytics.beacon.events.DocumentLoadingFailureReason

/**
 * Sends beacon tracking events for a document opened in the editor
 */
interface EditorNativeEventSender {

    /**
     * Reports that the document failed to load
     */
    fun sendFailedToLoadEvent(failureReason: DocumentLoadingFailureReason)

    /**
     * Tracks a generic event given as JSON with a string "name" field
     */
    fun trackTypeScriptEvent(eventJson: String?)
}
