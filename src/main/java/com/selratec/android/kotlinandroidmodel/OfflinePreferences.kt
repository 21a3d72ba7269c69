/*
 * Reads, with a caller-given default, and writes the user's offline-enabled setting.
 */
package com.selratec.android.kotlinandroidmodel

interface OfflinePreferences {
    fun isUserOfflineEnabled(defaultValue: Boolean): Boolean
    fun setUserOfflineEnabled(enabled: Boolean)
}
