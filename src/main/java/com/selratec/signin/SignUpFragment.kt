/*
 * Builds the sign-up screen and sends its actions to a SignInViewModel shared with the host
 * activity. The Google button starts single sign-on. The next button saves the typed email and
 * then asks the view model to open the password sign-up step.
 */
package com.selratec.signin

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.selratec.baselogging.Logger
import com.selratec.kotlincustomviews.KotlinLucidFragment
import com.selratec.kotlincustomviews.databinding.ActivitySignUpBinding

class SignUpFragment(
    private val signInViewModelProvider: SignInViewModelProvider,
    override val logger: Logger
) : KotlinLucidFragment() {
    /**
     * Scoped to the activity, not the fragment, so other fragments of the same activity that ask
     * the same way get this instance and can see the email set here.
     */
    private val signInViewModel by viewModels<SignInViewModel>(
        ownerProducer = { requireActivity() },
        factoryProducer = { signInViewModelProvider }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val views = ActivitySignUpBinding.inflate(inflater, container, false)

        views.googleLoginButton.setOnClickListener {
            signInViewModel.startGoogleSso()
        }

        views.emailField.setButton(views.nextButton)
        views.nextButton.setOnClickListener {
            // Written first, so the email is already in the shared view model when the password
            // step opens.
            signInViewModel.email.value = views.emailField.text.toString()
            signInViewModel.openPasswordSignUpFragment()
        }

        // Lets links inside the terms-of-service text respond to taps.
        LinkMovementMethod.getInstance().let {
            views.termsOfService.movementMethod = it
        }
        return views.root
    }
}
