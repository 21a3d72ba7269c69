/*
 * Builds AuthenticatedLauncherViewModel from the environment manager, sign-in client, preferences,
 * A/B test override and logger it was given, passing them in constructor order. Each
 * createViewModel call makes a new view model, and every one shares these same dependency
 * instances.
 */
package com.selratec.productspecificapp.viewmodels

import com.selratec.android.clients.SignInClientInterface
import com.selratec.android.kotlinandroidmodel.LucidPreferences
import com.selratec.android.kotlinandroidmodel.TypedViewModelProviderFactory
import com.selratec.baselogging.Logger
import com.selratec.environment.EnvironmentManager
import com.selratec.kotlinnetwork.AbTestOverride

class AuthenticatedLauncherViewModelFactory(
    private val environmentManager: EnvironmentManager,
    private val signInClient: SignInClientInterface,
    private val lucidPreferences: LucidPreferences,
    private val abTestOverride: AbTestOverride,
    private val logger: Logger,
) :
    TypedViewModelProviderFactory<AuthenticatedLauncherViewModel>() {
    override fun createViewModel(): AuthenticatedLauncherViewModel =
        AuthenticatedLauncherViewModel(
            environmentManager,
            signInClient,
            lucidPreferences,
            abTestOverride,
            logger,
        )
}
