/*
 * Keeps the short auth token in shared preferences, converting between nullable strings and Scala
 * Option for the ShortAuthStore trait.
 */
package com.selratec.android.kotlinandroidmodel

import android.content.SharedPreferences

import com.selratec.android.basekotlin.OptionHelpers
import com.selratec.android.network.model.ShortAuthStore
import com.selratec.android.network.model.`ShortAuthStore$class`

import okhttp3.Response

import scala.Option

class PreferencesShortAuthStore(private val preferences: SharedPreferences) : ShortAuthStore {
    /**
     * A missing key yields an empty Option.
     */
    override fun shortAuth(): Option<String> =
        OptionHelpers.fromNullable(preferences.getString("userShortToken", null))

    override fun setShortAuth(value: Option<String>) {
        // An empty Option writes nothing, so any stored token stays, and apply saves
        // asynchronously.
        OptionHelpers.orNull(value)?.let { jwt ->
            with(preferences.edit()) {
                putString("userShortToken", jwt)
                apply()
            }
        }
    }

    // Scala trait default implementation must be delegated to explicitly
    override fun handleResponse(response: Response?) {
        `ShortAuthStore$class`.handleResponse(this, response)
    }

    companion object
}
