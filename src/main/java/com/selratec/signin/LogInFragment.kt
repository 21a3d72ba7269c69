/*
 * Builds the first sign-in screen: an email field with a next button, plus Google and Microsoft
 * sign-in buttons. Each button forwards its action to a SignInViewModel held in the activity's
 * store.
 */
package com.selratec.signin

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import com.selratec.baselogging.Logger
import com.selratec.kotlincustomviews.KotlinLucidFragment
import com.selratec.kotlincustomviews.databinding.ActivityLoginBinding

internal class LogInFragment(
        private val signInViewModelProvider: SignInViewModelProvider,
        override val logger: Logger
): KotlinLucidFragment() {
    /**
     * Scoped to the activity's view model store, so the same instance is shared with
     * PasswordLogInFragment, which reads the email stored here.
     */
    private val signInViewModel: SignInViewModel by createViewModelLazy(SignInViewModel::class, { requireActivity().viewModelStore }, { signInViewModelProvider })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val views = ActivityLoginBinding.inflate(inflater, container, false)

        views.emailField.setButton(views.nextButton)

        views.nextButton.setOnClickListener {
            val email = views.emailField.text.toString()
            // Set before the SSO check so the password screen can later prefill the address from
            // it.
            signInViewModel.email.value = email
            signInViewModel.checkAccountSSO(email)
        }

        views.googleLoginButton.setOnClickListener {
            signInViewModel.startGoogleSso()
        }

        views.microsoftLoginButton.setOnClickListener {
            signInViewModel.startMicrosoftOAuth(false)
        }

        // Needed for links in the terms text to respond to taps.
        views.loginTermsOfService.movementMethod = LinkMovementMethod.getInstance()

        return views.root
    }
}
