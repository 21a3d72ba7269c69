package com.selratec.android.scalaandroidmodel

import android.content.Context

/**
 * Preferences holding data cached for the signed-in account; clear() drops all of it on logout.
 */
class CacheDataPreferences(context: Context) {
    private val preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)

    fun clear() {
        preferences.edit().clear().apply()
    }

    companion object {
        const val PREFERENCE_NAME = "CacheDataPreferences"
    }
}
