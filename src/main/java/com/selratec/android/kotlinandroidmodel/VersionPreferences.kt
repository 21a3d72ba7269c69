/*
 * Reads and writes a stored string combining version and environment.
 */
package com.selratec.android.kotlinandroidmodel

interface VersionPreferences {
    fun getVersionWithEnvironment(): String

    fun setVersionWithEnvironment(versionWithEnvironment: String)
}
