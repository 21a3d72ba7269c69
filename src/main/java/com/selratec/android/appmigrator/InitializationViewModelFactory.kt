/*
 * Builds InitializationViewModel for the typed provider; createViewModel makes a new instance on
 * each call from the MigrateDomains and LucidPreferences given to this factory.
 */
package com.selratec.android.appmigrator

import com.selratec.android.kotlinandroidmodel.LucidPreferences
import com.selratec.android.scalaandroidmodel.TypedViewModelProviderFactory

class InitializationViewModelFactory(
        private val migrateDomains: MigrateDomains,
        private val lucidPreferences: LucidPreferences
) : TypedViewModelProviderFactory<InitializationViewModel>() {

    override fun createViewModel(): InitializationViewModel {
        return InitializationViewModel(migrateDomains, lucidPreferences)
    }
}
