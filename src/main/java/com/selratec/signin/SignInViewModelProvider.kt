/*
 * Supplies SignInViewModel instances through TypedViewModelProviderFactory. It holds the nine
 * dependencies the view model needs and hands the same instances to every SignInViewModel it
 * builds.
 */
package com.selratec.signin

import com.selratec.android.analytics.UnauthenticatedLucidAnalytics
import com.selratec.android.kotlinandroidmodel.DevelopmentMode
import com.selratec.android.kotlinandroidmodel.TokenPreferences
import com.selratec.android.kotlinandroidmodel.TypedViewModelProviderFactory
import com.selratec.baselogging.Logger
import com.selratec.environment.EnvironmentManager
import com.selratec.googlesso.GoogleSsoModel
import com.selratec.kotlincustomviews.SnackbarUtil

class SignInViewModelProvider(
        private val signInRequestManager: SignInRequestManager,
        private val environmentManager: EnvironmentManager,
        private val snackbarUtil: SnackbarUtil,
        private val unauthenticatedLucidAnalytics: UnauthenticatedLucidAnalytics,
        private val tokenPreferences: TokenPreferences,
        private val loggedInTrackerFromToken: LoggedInTrackerFromToken,
        private val logger: Logger,
        private val googleSsoModel: GoogleSsoModel,
        private val developmentMode: DevelopmentMode
) : TypedViewModelProviderFactory<SignInViewModel>() {
    /**
     * Each call builds a fresh SignInViewModel. The arguments are positional, so their order has
     * to match SignInViewModel's constructor parameters, and a new dependency must be added both
     * here and to this class's constructor.
     */
    override fun createViewModel(): SignInViewModel {
        return SignInViewModel(
                signInRequestManager,
                environmentManager,
                snackbarUtil,
                unauthenticatedLucidAnalytics,
                tokenPreferences,
                loggedInTrackerFromToken,
                logger,
                googleSsoModel,
                developmentMode
        )
    }
}
