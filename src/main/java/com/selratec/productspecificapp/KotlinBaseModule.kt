/*
 * Declares services that KotlinLoggedInModuleApplication always returns non-null, unlike the
 * logged-in module. They are view model factories for the logged-out, initialization and
 * authenticated-launcher screens, the sign-in view model provider and fragment factory, a logger
 * and a progress dialog factory.
 */
package com.selratec.productspecificapp

import com.selratec.baselogging.Logger
import com.selratec.kotlincustomviews.CustomProgressDialogHolderFactory
import com.selratec.productspecificapp.viewmodels.AuthenticatedLauncherViewModelFactory
import com.selratec.productspecificapp.viewmodels.InitializationViewModelFactory
import com.selratec.signin.SignInFragmentFactory
import com.selratec.signin.SignInViewModelProvider
import com.selratec.viewmodels.LoggedOutActivityViewModelFactory

interface KotlinBaseModule {
    val loggedOutActivityViewModelFactory: LoggedOutActivityViewModelFactory
    val signInViewModelProvider: SignInViewModelProvider
    val signInFragmentFactory: SignInFragmentFactory
    val logger: Logger
    val initializationViewModelFactory: InitializationViewModelFactory
    val authenticatedLauncherViewModelFactory: AuthenticatedLauncherViewModelFactory
    val customProgressDialogHolderFactory: CustomProgressDialogHolderFactory
}
