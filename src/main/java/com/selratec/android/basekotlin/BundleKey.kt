package com.selratec.android.basekotlin

/**
 * Enforces use of a saved state key to prevent magic strings

 * @param key the saved state key to use
 */
data class BundleKey<out T>(val key: String) {
    /** The same type under the key with the prefix put before it. */
    fun withPrefix(prefix: String): BundleKey<T> = BundleKey(prefix + key)
}
