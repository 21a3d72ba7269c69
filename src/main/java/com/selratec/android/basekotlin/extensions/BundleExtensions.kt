package com.selratec.android.basekotlin.extensions

import android.os.Bundle
import android.os.Parcelable

import com.selratec.android.basekotlin.BundleKey

/**
 * Puts the given [parcelable] into the extended [Bundle] with key [bundleKey].
 */
fun <T : Parcelable> Bundle.putTypedParcelable(bundleKey: BundleKey<T>, parcelable: T) {
    // The key's type parameter ties the stored value to the type read back with
    // getTypedParcelable.
    this.putParcelable(bundleKey.key, parcelable)
}

/**
 * Gets the [Parcelable] stored in this bundle under [bundleKey].
 */
fun <T : Parcelable> Bundle.getTypedParcelable(bundleKey: BundleKey<T>) : T? {
    // Returns null when nothing is stored under the key.
    return this.getParcelable(bundleKey.key)
}
