/*
 * Holds the shared Moshi and Logger, so each new view only supplies its actions and lifecycle
 * owner.
 */
package com.selratec.signin

import androidx.lifecycle.LifecycleOwner
import com.selratec.baselogging.Logger
import com.squareup.moshi.Moshi

class ConfirmAddLoginMethodJavascriptInterfaceFactory(private val moshi: Moshi, private val logger: Logger) {
    fun create(
        actions: ConfirmAddLoginMethodWebViewActions,
        lifecycleOwner: LifecycleOwner
    ) = ConfirmAddLoginMethodJavascriptInterface(
        actions = actions,
        lifecycleOwner = lifecycleOwner,
        moshi = moshi,
        logger = logger
    )
}
