/*
 * Checks whether runtime permissions are granted and whether the app may still ask for them, using
 * stored booleans keyed per permission. A permission counts as askable until
 * markPermissionsRequested stores false for its key; after that only the activity's rationale flag
 * allows asking again. Only the two contacts permissions map to keys, and any other permission is
 * logged as an error.
 */
package com.selratec.android.kotlinandroidmodel

import android.Manifest.permission.READ_CONTACTS
import android.Manifest.permission.WRITE_CONTACTS
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import com.selratec.android.logging.Logger

class PermissionsHelper(private val appContext: Context, private val preferences: LucidPreferences, private val logger: Logger) {
    private val logTag by lazy { PermissionsHelper::class.java.simpleName }

    fun hasPermissions(permissions: Array<String>): Boolean {
        // Stops at the first permission that is not granted; an empty array returns true.
        for (permission in permissions) if (!hasPermission(permission)) return false
        return true
    }

    fun hasPermission(permission: String): Boolean {
        return (PERMISSION_GRANTED == ContextCompat.checkSelfPermission(appContext, permission))
    }

    fun canAskForPermissions(permissions: Array<String>, ctx: Activity): Boolean {
        for (permission in permissions) {
            if (!canAskForPermission(permission, ctx)) return false
        }
        return true
    }

    fun canAskForPermission(permission: String, ctx: Activity): Boolean {
        // Short-circuits: the rationale flag is only consulted once the stored flag for this
        // permission is false.
        return isFirstPermissionRequest(permission) || ctx.shouldShowRequestPermissionRationale(permission)
    }

    fun markPermissionsRequested(permissions: Array<String>) {
        // All keys are mapped before any write, and the return inside this inline lambda leaves
        // the whole method, so one unknown permission means nothing is stored.
        val permissionsWriteRequestKeys = permissions.map {
            val permissionWriteRequestKeyName = permissionToStoredPermission(it)
            if (permissionWriteRequestKeyName == null) {
                logger.error("Couldn't convert write $it to stored permission key", null, logTag)
                return
            } else permissionWriteRequestKeyName
        }

        preferences.preferences.edit {
            permissionsWriteRequestKeys.forEach {
                // Storing false makes isFirstPermissionRequest return false for this permission
                // from then on.
                putBoolean(it, false)
            }
        }
    }

    private fun isFirstPermissionRequest(permission: String): Boolean {
        val permissionReadRequestKeyName = permissionToStoredPermission(permission)
        if (permissionReadRequestKeyName != null) {
            // A missing key defaults to true, meaning the permission has never been marked as
            // requested.
            return preferences.preferences.getBoolean(permissionReadRequestKeyName, true)
        } else {
            logger.error("Couldn't convert read $permission to stored permission key", null, logTag)
        }
        // An unmapped permission is treated as a first request, so canAskForPermission always
        // returns true for it.
        return true
    }

    private fun permissionToStoredPermission(permission: String): String? {
        return when (permission) {
            WRITE_CONTACTS -> "contactsWriteRequestKey"
            READ_CONTACTS -> "contactsRequest"
            else -> null
        }
    }
}
