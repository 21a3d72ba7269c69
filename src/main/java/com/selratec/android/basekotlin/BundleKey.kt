package com.selratec.android.basekotlin

/**
 * Enforces use of a saved state key to prevent magic strings

 * @param key the saved state key to use
 */
data class BundleKey<out T>(val key: String)
