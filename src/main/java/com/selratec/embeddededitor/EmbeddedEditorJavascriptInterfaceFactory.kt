/*
 * Holds the shared Moshi and logger, so each create call needs only the actions and lifecycle
 * owner.
 */
package com.selratec.embeddededitor

import androidx.lifecycle.LifecycleOwner

import com.selratec.baselogging.Logger
import com.squareup.moshi.Moshi

class EmbeddedEditorJavascriptInterfaceFactory(private val moshi: Moshi, private val logger: Logger) {
    fun create(actions: EmbeddedEditorActions, lifecycleOwner: LifecycleOwner): EmbeddedEditorJavascriptInterface {
        return EmbeddedEditorJavascriptInterface(actions, lifecycleOwner, moshi, logger)
    }
}
