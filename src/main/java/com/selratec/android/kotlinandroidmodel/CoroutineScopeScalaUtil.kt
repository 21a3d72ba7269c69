package com.selratec.android.kotlinandroidmodel

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

/**
 * Exposes the Kotlin lifecycleScope extension as a static method, since Scala code cannot call it
 * directly.
 */
object CoroutineScopeScalaUtil {
    // Gives Scala code access to coroutine utility methods like lifecycleScope
    @JvmStatic
    fun getLifecycleScope(lifecycleOwner: LifecycleOwner): LifecycleCoroutineScope = lifecycleOwner.lifecycleScope
}
