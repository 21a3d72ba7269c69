/*
 * Holds the shared Moshi instance and logger, so callers supply only the per-screen actions and
 * lifecycle owner.
 */
package com.selratec.embeddeddocumentlist

import androidx.lifecycle.LifecycleOwner
import com.selratec.baselogging.Logger
import com.squareup.moshi.Moshi

class EmbeddedDocumentListJavascriptInterfaceFactory(
    private val moshi: Moshi,
    private val logger: Logger
) {

    fun create(
        actions: EmbeddedDocumentListActions,
        lifecycleOwner: LifecycleOwner
    ) = EmbeddedDocumentListJavascriptInterface(actions, lifecycleOwner, moshi, logger)
}
