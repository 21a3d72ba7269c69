/*
 * Builds CustomProgressDialogHolder instances around one shared logger, so callers supply only the
 * activity, lifecycle owner and optional cancel listener.
 */
package com.selratec.kotlincustomviews

import android.app.Activity
import android.content.DialogInterface
import androidx.lifecycle.LifecycleOwner
import com.selratec.baselogging.Logger

class CustomProgressDialogHolderFactory(
    private val logger: Logger
) {

    /**
     * Each call returns a new holder, which adds itself as an observer of the given lifecycle
     * owner.
     */
    fun create(
        activity: Activity,
        lifecycleOwner: LifecycleOwner,
        cancelListener: DialogInterface.OnCancelListener? = null
    ) = CustomProgressDialogHolder(
        logger = logger,
        activity = activity,
        lifecycleOwner = lifecycleOwner,
        cancelListener = cancelListener
    )
}
