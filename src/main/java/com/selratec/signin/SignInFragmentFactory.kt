/*
 * Builds the sign-in fragments that take constructor arguments, passing each one the shared view
 * model provider and logger. The fragment manager calls instantiate with a class name, also when
 * it recreates fragments after a configuration change. A fragment that needs arguments therefore
 * has to be matched here, because the default path only uses a no-argument constructor.
 */
package com.selratec.signin

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.selratec.android.kotlinandroidmodel.DevelopmentMode
import com.selratec.baselogging.Logger

class SignInFragmentFactory(
        private val signInViewModelProvider: SignInViewModelProvider,
        private val developmentMode: DevelopmentMode,
        private val confirmAddLoginMethodJavascriptInterfaceFactory: ConfirmAddLoginMethodJavascriptInterfaceFactory,
        private val logger: Logger
): FragmentFactory() {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        // Matches on the fully qualified class name. Any other name falls back to the default
        // no-argument construction.
        return when (className) {
            ConfirmAddLoginMethodFragment::class.java.name -> ConfirmAddLoginMethodFragment(signInViewModelProvider, developmentMode, confirmAddLoginMethodJavascriptInterfaceFactory, logger)
            LogInFragment::class.java.name -> LogInFragment(signInViewModelProvider, logger)
            SignUpFragment::class.java.name -> SignUpFragment(signInViewModelProvider, logger)
            PasswordLogInFragment::class.java.name -> PasswordLogInFragment(signInViewModelProvider, logger)
            PasswordSignUpFragment::class.java.name -> PasswordSignUpFragment(signInViewModelProvider, logger)
            else -> super.instantiate(classLoader, className)
        }
    }
}
