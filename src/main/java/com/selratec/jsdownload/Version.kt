/*
 * Holds three version strings as plain values with data-class equality.
 */
package com.selratec.jsdownload

data class Version(
    val bazelBuildVersion: String,
    val newPreferencesVersion: String,
    val versionPrefix: String
)
