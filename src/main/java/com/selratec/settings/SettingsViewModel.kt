/*
 * Supplies the settings screen's data: the user's email as LiveData derived from the user
 * resource, and debug text for preference keys that exists only in development mode.
 */
package com.selratec.settings

import androidx.lifecycle.ViewModel
import com.selratec.android.kotlinandroidmodel.DevelopmentMode
import com.selratec.android.kotlinandroidmodel.map
import com.selratec.android.network.Resource
import com.selratec.android.network.model.User
import com.selratec.android.resourcelivedata.RequestSuccess
import com.selratec.android.resourcelivedata.networklivedata.UserResource
import com.selratec.environment.LucidEnvironment

class SettingsViewModel(userResource: UserResource, private val developmentMode: DevelopmentMode, private val environment: LucidEnvironment, private val userUri: Resource<User>) : ViewModel() {
    /**
     * Gives the email only for RequestSuccess and null for any other status.
     */
    val userEmail = userResource.fetchLiveData().map { status ->
        if (status is RequestSuccess) status.result().email() else null
    }

    /**
     * Returns null outside development mode or for an unknown key; in development mode
     * ENVIRONMENT_PREFERENCE yields environment.toString().
     */
    fun debugPreferenceInfo(key: String): String? {
        if (!developmentMode.inDevelopmentMode()) {
            return null
        }
        return when(key) {
            ENVIRONMENT_PREFERENCE -> environment.toString()
            USER_URL_PREFERENCE -> userUri.toString()
            else -> null
        }
    }
}
