/*
 * Builds the password step of sign-in. It shows the email already stored in the shared
 * SignInViewModel in a disabled field, takes a password and asks the view model to log in. The
 * toolbar's back arrow pops this fragment off the back stack. The outcome arrives through
 * signInSucceeded, and a failure selects the typed password.
 */
package com.selratec.signin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import com.selratec.android.kotlinandroidmodel.ContextUtil
import com.selratec.baselogging.Logger
import com.selratec.kotlincustomviews.KotlinLucidFragment
import com.selratec.kotlincustomviews.databinding.PasswordLoginFragmentBinding

internal class PasswordLogInFragment(
        private val signInViewModelProvider: SignInViewModelProvider,
        override val logger: Logger
): KotlinLucidFragment() {
    /**
     * Same activity-scoped view model as LogInFragment, which is where email gets its value.
     */
    private val signInModel: SignInViewModel by createViewModelLazy(SignInViewModel::class, { requireActivity().viewModelStore }, { signInViewModelProvider })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val views = PasswordLoginFragmentBinding.inflate(inflater, container, false)
        views.toolbar.setNavigationIcon(R.drawable.back)
        views.toolbar.setTitle(R.string.signin_title)
        (requireActivity() as AppCompatActivity).setSupportActionBar(views.toolbar)
        views.toolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }

        val signedInLiveData = signInModel.signInSucceeded
        // Observed with the view lifecycle as owner, so the observer is removed when the view is destroyed.
        signedInLiveData.observe(viewLifecycleOwner, Observer { signInSucceeded ->
            signInSucceeded?.let {
                // Reset to null once handled so a later observation, such as after the view is
                // recreated, does not act on the same result again. The null this sets is skipped
                // by the let.
                signedInLiveData.value = null
                if (!it) {
                    // On login failure, select the incorrect password to allow the user to easily
                    // replace it.
                    views.passwordField.setSelection(0, views.passwordField.text.toString().length)
                }
            }
        })

        views.emailField.setText(signInModel.email.value)
        views.emailFieldTextInput.setEnabled(false)

        views.passwordField.setButton(views.loginButton)

        // Only sets a flag on the shared model; this fragment does not navigate itself.
        views.forgotPasswordButton.setOnClickListener { signInModel.forgotPassword.value = true }

        views.loginButton.setOnClickListener {
            ContextUtil.closeKeyboard(requireActivity())
            signInModel.loginWithPassword(views.passwordField.text.toString())
        }

        return views.root
    }
}
