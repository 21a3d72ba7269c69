/*
 * Resolves which JavaScript bundle version the app should use. It fetches the version from the
 * download client while old-style cleanup runs in the same coroutine scope. In dev environments a
 * forbidden HTTP error is read as version "0", and the stored string uses a per-instance timestamp
 * in place of the fetched version. The stored string joins the environment base URL and the
 * version, and the cache key lookup turns it into a file prefix. Callers check
 * shouldUpdateDependencies against preferences, and markVersionAsCached writes the new string
 * back.
 */
package com.selratec.jsdownload

import com.selratec.android.basekotlin.CacheKeyLookup
import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Success
import com.selratec.android.kotlinandroidmodel.VersionPreferences
import com.selratec.android.network.environment.AppDevLucidEnvironment
import com.selratec.android.network.environment.EnvironmentManager
import com.selratec.android.network.environment.LucidEnvironment
import com.selratec.android.sharedmodel.lucidresult.HttpError
import com.selratec.android.sharedmodel.lucidresult.LucidError
import com.selratec.android.sharedmodel.rest.Http
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class JavascriptVersionCalculator constructor(
    private val jsDownloadClient: JavascriptDownloadClient,
    private val versionPreferences: VersionPreferences,
    private val environmentManager: EnvironmentManager,
    private val cacheKeyLookup: CacheKeyLookup,
    private val jsVersionCleanup: JavascriptVersionCleanup
) {
    /**
     * Set once per instance from the construction time, so each new instance yields a different
     * dev string, which never matches an earlier stored one.
     */
    private val devVersion: String

    init {
        val now = DateTime.now()
        devVersion = "fallback$now"
    }

    suspend fun fetchVersionString(): PossibleResult<Version> {
        // coroutineScope does not return until the launched cleanup child has finished, so the
        // version result waits for cleanup as well.
        return coroutineScope {
            launch {
                jsVersionCleanup.cleanupOldStyleVersionAndFiles()
            }

            val errorOrVersion = jsDownloadClient.fetchVersion().let { versionResponse ->
                when (versionResponse) {
                    is Success<String> -> versionResponse
                    is Failure -> {
                        // A 403 in a dev environment is turned into version "0" so dev builds can
                        // proceed; other failures pass through unchanged.
                        if (isDevVersionError(versionResponse.err)) {
                            Success("0")
                        } else {
                            Failure(versionResponse.err)
                        }
                    }
                }
            }

            when(errorOrVersion)
            {
                is Failure -> Failure(errorOrVersion.err)
                is Success<String> -> {
                    val fetchedVersion = errorOrVersion.result
                    // Only the combined string takes devVersion; the Version's first field keeps
                    // the fetched value.
                    val fetchedVersionWithEnv = if(isDev()) {
                        devVersion
                    } else {
                        fetchedVersion
                    }
                    // Base URL and version joined by one space, e.g. base "B" and version "42"
                    // give "B 42".
                    val versionAndUrl = "${environmentManager.getEnvironment().baseUrl()} $fetchedVersionWithEnv"
                    val versionPrefix = getVersionPrefix(versionAndUrl)

                    Success(Version(fetchedVersion, versionAndUrl, versionPrefix))
                }
            }
        }
    }

    private fun isDev(): Boolean {
        val currentEnv = environmentManager.getEnvironment()
        // Dev means an AppDevLucidEnvironment or any base URL ending with the dev suffix.
        return currentEnv is AppDevLucidEnvironment ||
                currentEnv.baseUrl().toString().endsWith(LucidEnvironment.DevEnvironmentSuffix())
    }

    fun shouldUpdateDependencies(fetchedVersion: Version): Boolean {
        // Dev always updates; otherwise it updates when the stored string differs, including when
        // none is stored.
        return isDev() || versionPreferences.versionWithEnvironment != fetchedVersion.newPreferencesVersion
    }

    private fun isDevVersionError(e: LucidError): Boolean {
        return e is HttpError && e.status() == Http.Forbidden() && isDev()
    }

    /**
     * Returns the text after the first space: "B 42" gives "42", while "42" (no space) or "B "
     * (trailing space) comes back unchanged.
     */
    fun versionWithoutEnv(versionWithEnv: String): String {
        val spaceIndex = versionWithEnv.indexOf(" ")
        return if (spaceIndex < 0 || spaceIndex + 1 == versionWithEnv.length) {
            versionWithEnv
        } else {
            versionWithEnv.substring(spaceIndex + 1)
        }
    }

    fun cachedVersionName(): String {
        // "notdownloaded" stands in when nothing is stored, e.g. after cleanup clears the
        // preference.
        return versionPreferences.versionWithEnvironment ?: "notdownloaded"
    }

    fun markVersionAsCached(version: Version) {
        // This stored string is what shouldUpdateDependencies compares against on the next fetch.
        versionPreferences.versionWithEnvironment = version.newPreferencesVersion
    }

    suspend fun getVersionPrefix(version: String): String {
        val cacheKey = cacheKeyLookup.cacheKeyFromString(version)
        // Prefix is the cache key plus "_", e.g. key "k1" gives "k1_".
        return "${cacheKey}_"
    }

    suspend fun getCachedVersionPrefix(): String {
        return getVersionPrefix(cachedVersionName())
    }
}
