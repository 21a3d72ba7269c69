/*
 * Keeps one Moshi instance and one logger, and pairs them with the actions and lifecycle owner
 * given to each call to build a JavaScript interface.
 */
package com.selratec.embeddedusersettings

import androidx.lifecycle.LifecycleOwner

import com.selratec.baselogging.Logger
import com.squareup.moshi.Moshi

class EmbeddedUserSettingsJavascriptInterfaceFactory(
    private val moshi: Moshi,
    private val logger: Logger
) {
    /**
     * Builds a new interface on every call, and nothing is cached.
     */
    fun create(embeddedUserSettingsActions: EmbeddedUserSettingsActions, lifecycleOwner: LifecycleOwner): EmbeddedUserSettingsJavascriptInterface {
        return EmbeddedUserSettingsJavascriptInterface(embeddedUserSettingsActions, lifecycleOwner, moshi, logger)
    }
}
