package com.selratec.android.kotlinandroidmodel

import androidx.lifecycle.LifecycleOwner
import com.selratec.android.scalaandroidmodel.LiveEvent

/**
 * Observes the event for the owner's lifetime; each non-null value is consumed (reset to null) before
 * the block handles it, so it is handled once.
 */
fun <T> LiveEvent<T>.watchOnceKotlin(owner: LifecycleOwner, block: (T) -> Unit) {
    observe(owner) { value ->
        if (value != null) {
            setValue(null)
            block(value)
        }
    }
}
