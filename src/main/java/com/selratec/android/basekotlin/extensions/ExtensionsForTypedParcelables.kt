/*
 * Typed Bundle access keyed by a BundleKey's key string.
 */
package com.selratec.android.basekotlin.extensions

import android.os.Bundle
import android.os.Parcelable
import com.selratec.android.basekotlin.BundleKey

fun <T : Parcelable> Bundle.putTypedParcelable(bundleKey: BundleKey<T>, parcelable: T) {
    putParcelable(bundleKey.key, parcelable)
}

fun <T : Parcelable> Bundle.getTypedParcelable(bundleKey: BundleKey<T>): T? {
    // The cast is erased, so a wrong stored type surfaces only where the caller uses the result.
    @Suppress("UNCHECKED_CAST")
    return getParcelable(bundleKey.key) as T?
}
