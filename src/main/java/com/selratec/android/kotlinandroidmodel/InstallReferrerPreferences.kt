/*
 * Storage calls for the install referrer and whether it was checked.
 */
package com.selratec.android.kotlinandroidmodel

interface InstallReferrerPreferences {
    fun removeOldInstallReferrer()
    suspend fun hasCheckedForInstallReferrer(): Boolean
    fun markCheckedForInstallReferrer()
}
