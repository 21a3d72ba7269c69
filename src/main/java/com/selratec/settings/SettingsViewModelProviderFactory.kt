/*
 * Holds the four dependencies SettingsViewModel needs and passes them on unchanged when the typed
 * factory base asks for a view model. SettingsFragment hands this factory to its viewModels
 * delegate.
 */
package com.selratec.settings

import com.selratec.android.kotlinandroidmodel.DevelopmentMode
import com.selratec.android.kotlinandroidmodel.TypedViewModelProviderFactory
import com.selratec.android.network.Resource
import com.selratec.android.network.model.User
import com.selratec.android.resourcelivedata.networklivedata.UserResource
import com.selratec.environment.LucidEnvironment

class SettingsViewModelProviderFactory(private val userResource: UserResource, private val developmentMode: DevelopmentMode, private val environment: LucidEnvironment, private val userUri: Resource<User>) : TypedViewModelProviderFactory<SettingsViewModel>() {
    /**
     * Constructs a new SettingsViewModel on every call.
     */
    override fun createViewModel() =  SettingsViewModel(userResource, developmentMode, environment, userUri)
}
