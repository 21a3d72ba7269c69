/*
 * Builds InitializationViewModel from the migrator, preferences, document list intent builder and
 * deep link holder it was constructed with. Each createViewModel call returns a new view model,
 * and all of them share these same dependency instances.
 */
package com.selratec.productspecificapp.viewmodels

import com.selratec.android.appmigrator.MigrateDomains
import com.selratec.android.basekotlin.ActiveDeepLink
import com.selratec.android.kotlinandroidmodel.LucidPreferences
import com.selratec.android.kotlinandroidmodel.TypedViewModelProviderFactory
import com.selratec.productspecificapp.activities.CreateDocumentListIntent

class InitializationViewModelFactory(
    private val migrateDomains: MigrateDomains,
    private val lucidPreferences: LucidPreferences,
    private val createDocumentListIntent: CreateDocumentListIntent,
    private val activeDeepLink: ActiveDeepLink,
) : TypedViewModelProviderFactory<InitializationViewModel>() {
    override fun createViewModel(): InitializationViewModel =
        InitializationViewModel(
            migrateDomains,
            lucidPreferences,
            createDocumentListIntent,
            activeDeepLink,
        )
}
