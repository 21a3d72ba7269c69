/*
 * Keeps the token, account data, chosen environment, install-referrer state and development flag
 * in one private SharedPreferences file, reached through a shared instance made on first use. The
 * token is stored as two strings and rebuilt only when both exist. The environment falls back to
 * production when no URL is stored. Preferences holds the file name and every key used here.
 */
package com.selratec.android.kotlinandroidmodel

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.selratec.android.network.model.LucidToken
import com.selratec.android.network.model.ShortAuthStore
import com.selratec.environment.EnvironmentPreferences
import com.selratec.environment.LucidEnvironment
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LucidPreferences private constructor(val preferences: SharedPreferences) : InstallReferrerPreferences, TokenPreferences, EnvironmentPreferences {

    companion object {
        /**
         * Cached by the first getInstance, after which later calls ignore their Context.
         */
        private var prefs: LucidPreferences? = null

        @JvmStatic
        fun getInstance(ctx: Context): LucidPreferences =
            prefs ?: run {
                LucidPreferences(
                    ctx.getSharedPreferences(
                        Preferences.PREFERENCE_NAME,
                        Context.MODE_PRIVATE
                    )
                )
            }.also { prefs = it }
    }

    /**
     * Built over the same preferences and handed to LucidToken.apply whenever the token is read.
     */
    val shortAuthStore: ShortAuthStore =
        PreferencesShortAuthStore(preferences)

    /**
     * Reading gives null unless both the raw token and the user URI exist, and setting null writes
     * null strings, which SharedPreferences treats as removal.
     */
    override var token: LucidToken?
        get() =
        preferences.getString(Preferences.TOKEN_KEY, null)?.let { storedToken ->
            preferences.getString(Preferences.USER_URI_KEY, null)?.let { decodedUri ->
                LucidToken.apply(storedToken, decodedUri, shortAuthStore)
            }
        }

        set(value) {
        preferences.edit {
            putString(Preferences.TOKEN_KEY, value?.rawToken())
            putString(Preferences.USER_URI_KEY, value?.userResource()?.toString())
            // Every write, including null, also drops the token-environment URL and compiled-token
            // entries.
            remove(Preferences.ENVIRONMENT_TOKEN_URL_KEY)
            remove(Preferences.TOKEN_COMPILED_KEY)
        }
    }

    /**
     * Unlike setting token to null, this also clears the short token, email, account type, offline
     * and open-URL entries, but it keeps the compiled token, environment, anonymous id and flags.
     */
    fun removeTokenAndAccountData() {
        preferences.edit {
            // Remove all account data
            remove(Preferences.TOKEN_KEY)
            remove(Preferences.USER_SHORT_TOKEN_KEY)
            remove(Preferences.USER_URI_KEY)
            remove(Preferences.ENVIRONMENT_TOKEN_URL_KEY)
            remove(Preferences.EMAIL_KEY)
            remove(Preferences.ACCOUNT_TYPE_KEY)
            remove(Preferences.OFFLINE_ENABLED_KEY)
            remove(Preferences.OPEN_URL_KEY)
        }
    }

    fun anonymousId(): String? =
        preferences.getString(Preferences.ANONYMOUS_KEY, null)

    fun setAnonymousId(id: String) {
        preferences.edit {
            putString(Preferences.ANONYMOUS_KEY, id)
        }
    }

    override var environment: LucidEnvironment
        get() {
            // Only a missing key selects production, and a stored string must parse, since the URL
            // constructor throws MalformedURLException otherwise.
            val urlString = preferences.getString(Preferences.ENVIRONMENT_URL_KEY, null)
            return if (urlString != null) {
                LucidEnvironment(URL(urlString))
            } else {
                LucidEnvironment.production
            }
        }

        set(env) {
        preferences.edit {
            // Stores baseUrl as text, the form the getter parses back, and production is saved
            // explicitly rather than as an absent key.
            putString(Preferences.ENVIRONMENT_URL_KEY, env.baseUrl.toString())
        }
    }

    override fun removeOldInstallReferrer() {
        preferences.edit { remove(Preferences.INSTALL_REFERRER) }
    }

    /**
     * Reads on Dispatchers.IO because the first read can block until the file loads, and an absent
     * key means false.
     */
    override suspend fun hasCheckedForInstallReferrer() =
        withContext(Dispatchers.IO) {
            preferences.getBoolean(Preferences.CHECKED_FOR_INSTALL_REFERRER, false)
        }

    /**
     * edit applies asynchronously, so reads see the flag at once while the disk write happens
     * later.
     */
    override fun markCheckedForInstallReferrer() {
        preferences.edit { putBoolean(Preferences.CHECKED_FOR_INSTALL_REFERRER, true) }
    }

    /**
     * Defaults to false, and DevelopmentModeImplementation also counts debug builds.
     */
    fun inDevelopmentMode() =
        preferences.getBoolean(Preferences.DEVELOPMENT_MODE, false)

    fun turnOnDevelopmentMode() =
        preferences.edit { putBoolean(Preferences.DEVELOPMENT_MODE, true) }
}

abstract class Preferences {
    companion object {
        const val PREFERENCE_NAME = "LucidViewerPreferences"
        const val TOKEN_KEY = "userToken"
        const val USER_SHORT_TOKEN_KEY = "userShortToken"
        const val USER_URI_KEY = "userUri"
        const val EMAIL_KEY = "email_preference"
        const val ACCOUNT_TYPE_KEY = "account_type_preference"
        const val ENVIRONMENT_TOKEN_URL_KEY = "tokenEnvironmentUrl"
        const val TOKEN_COMPILED_KEY = "tokenCompiled"
        const val ENVIRONMENT_URL_KEY = "environmentUrl"
        const val ANONYMOUS_KEY = "anonymous_id"
        const val INSTALL_REFERRER = "install_referrer"
        const val CHECKED_FOR_INSTALL_REFERRER = "checked_install_referrer"
        const val OFFLINE_ENABLED_KEY = "offline_enabled"
        const val DEVELOPMENT_MODE = "development_mode"
        const val OPEN_URL_KEY = "openURLKey"
    }
}
