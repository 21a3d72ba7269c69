/*
 * Supplies LoggedOutActivityViewModel instances to the view model framework. Each time
 * createViewModel is called, it passes its four dependencies unchanged, in constructor order. So
 * every view model it builds shares the same environment manager, analytics, development-mode and
 * override objects.
 */
package com.selratec.viewmodels

import com.selratec.android.analytics.UnauthenticatedLucidAnalytics
import com.selratec.android.kotlinandroidmodel.DevelopmentMode
import com.selratec.android.kotlinandroidmodel.TypedViewModelProviderFactory
import com.selratec.environment.EnvironmentManager
import com.selratec.kotlinnetwork.AbTestOverride

class LoggedOutActivityViewModelFactory(
    private val environmentManager: EnvironmentManager,
    private val unauthenticatedLucidAnalytics: UnauthenticatedLucidAnalytics,
    private val developmentMode: DevelopmentMode,
    private val abTestOverride: AbTestOverride
) : TypedViewModelProviderFactory<LoggedOutActivityViewModel>() {
    override fun createViewModel(): LoggedOutActivityViewModel =
        LoggedOutActivityViewModel(
            environmentManager,
            unauthenticatedLucidAnalytics,
            developmentMode,
            abTestOverride
        )
}
