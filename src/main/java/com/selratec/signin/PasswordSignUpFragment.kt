/*
 * Shows the password step of sign-up. It inflates the layout, shows the email already held in the
 * shared view model in a locked field, and sends the typed password to that model when the button
 * is pressed. The back arrow pops this fragment off the back stack.
 */
package com.selratec.signin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import com.selratec.android.kotlinandroidmodel.ContextUtil
import com.selratec.baselogging.Logger
import com.selratec.kotlincustomviews.DisabledCondition
import com.selratec.kotlincustomviews.KotlinLucidFragment
import com.selratec.kotlincustomviews.databinding.PasswordSignupFragmentBinding

class PasswordSignUpFragment(
        private val signInViewModelProvider: SignInViewModelProvider,
        override val logger: Logger
) : KotlinLucidFragment() {
    /**
     * Scoped to the activity through the given provider, so this fragment shares one model
     * instance, and the email held in it, with the other sign-in screens.
     */
    private val signInModel: SignInViewModel by activityViewModels(){signInViewModelProvider}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: PasswordSignupFragmentBinding = PasswordSignupFragmentBinding.inflate(inflater, container, false)

        binding.toolbar.setNavigationIcon(R.drawable.back)
        binding.toolbar.setTitle(R.string.generic_sign_up)
        with (requireActivity() as AppCompatActivity) {
            setSupportActionBar(binding.toolbar)
        }
        binding.toolbar.setNavigationOnClickListener {
            parentFragmentManager.popBackStack()
        }

        // Read once when the view is created, so later changes to the model's email do not update
        // this field.
        binding.emailField.setText(signInModel.email.value)
        // Disabled so the user cannot change the email at this step.
        binding.emailFieldTextInput.isEnabled = false

        binding.passwordField.setButton(binding.signUpButton)
        // The text counts as blocked when it is empty after removing spaces, so "   " becomes ""
        // and is blocked, while " a " is not.
        binding.passwordField.addDisabledCondition(object : DisabledCondition {
            override fun isDisabled(charSequence: CharSequence): Boolean =
                    charSequence.toString().replace(" ", "").isEmpty()
        })
        binding.signUpButton.setOnClickListener {
            // The keyboard is closed before the request starts.
            ContextUtil.closeKeyboard(requireActivity())
            signInModel.signUpWithPassword(binding.passwordField.text.toString())
        }

        return binding.root
    }
}
