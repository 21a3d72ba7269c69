/*
 * Shows the signed-out landing screen, whose login and sign-up buttons both open SignInActivity
 * and differ only in a boolean intent extra. When the view model reports development mode, a debug
 * panel lets the user pick or type an environment and enter an AB test link. Before either button
 * moves on, openWithUpdatedDebugConfig submits both fields to the view model and continues only on
 * success; otherwise it shows a toast. Outside development mode the panel is hidden and the
 * buttons open the sign-in screen at once.
 */
package com.selratec.android.chart

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.selratec.android.chart.signin.SignInActivity
import com.selratec.android.kotlinandroidmodel.closeKeyboard
import com.selratec.android.kotlinandroidmodel.getDeviceWindowInfo
import com.selratec.android.kotlinandroidmodel.toastShortMessage
import com.selratec.environment.LucidEnvironment
import com.selratec.kotlincustomviews.databinding.ActivityLoggedOutBinding
import com.selratec.productspecificapp.KotlinLoggedInModuleApplication
import com.selratec.productspecificapp.R
import com.selratec.viewmodels.FailedToSetAbTestOverride
import com.selratec.viewmodels.FailedToSetEnvironment
import com.selratec.viewmodels.LoggedOutActivityViewModel
import com.selratec.viewmodels.NotInDevelopmentMode
import com.selratec.viewmodels.SuccessfullySetEnvironmentAndAbTest

class LoggedOutActivity : AppCompatActivity() {
    /**
     * The factory comes from the application's module, so the application object must be a
     * KotlinLoggedInModuleApplication or the cast throws when the view model is first used.
     */
    private val viewModel by viewModels<LoggedOutActivityViewModel> {
        (application as KotlinLoggedInModuleApplication)
                .kotlinBaseModule()
                .loggedOutActivityViewModelFactory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val views = ActivityLoggedOutBinding.inflate(layoutInflater)

        setContentView(views.root)

        // Both buttons go through openWithUpdatedDebugConfig, so any debug settings are applied
        // before the user leaves this screen.
        views.loginButton.setOnClickListener {
            openWithUpdatedDebugConfig(views) {
                openSignInActivity(openAsSignUp = false)
            }
        }

        views.signUpButton.setOnClickListener {
            openWithUpdatedDebugConfig(views) {
                openSignInActivity(openAsSignUp = true)
            }
        }

        viewModel.trackInstallReferrer()

        setupDebugConfig(views)

        handleBackButton()
    }

    internal fun openSignInActivity(openAsSignUp: Boolean) {
        val signInIntent = Intent(this, SignInActivity::class.java)
        // The extra is keyed by a plain string, so the receiving activity has to read the same
        // "openAsSignUp" name.
        signInIntent.putExtra("openAsSignUp", openAsSignUp)
        startActivity(signInIntent)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on creation, so each return to this screen records
        // another page view with the current window info.
        viewModel.recordLoginPageView(this.getDeviceWindowInfo())
    }

    private fun handleBackButton() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The whole task goes to the background instead of this activity finishing, so
                // back leaves the app without destroying the screen.
                moveTaskToBack(true)
            }
        })
    }

    internal fun openWithUpdatedDebugConfig(views: ActivityLoggedOutBinding, openFunction: () -> Unit) {
        if (viewModel.inDevelopmentMode()) {
            closeKeyboard()

            // Field texts are passed as typed, and the result type picks the branch: only
            // SuccessfullySetEnvironmentAndAbTest runs openFunction, so a bad environment or AB
            // link keeps the user here with a toast.
            when (viewModel.updateEnvironmentAndAbTestOverride(views.environmentManualEntry.text.toString(), views.abTestLink.text.toString())) {
                is SuccessfullySetEnvironmentAndAbTest -> openFunction()
                is FailedToSetEnvironment -> toastShortMessage("Failed to parse environment", this)
                is FailedToSetAbTestOverride -> toastShortMessage("AB test url not valid for current environment", this)
                is NotInDevelopmentMode -> toastShortMessage("Cannot change environment or update ab tests", this)
            }
        } else {
            // Outside development mode the debug fields are ignored entirely.
            openFunction()
        }
    }

    private fun setupDebugConfig(views: ActivityLoggedOutBinding) {
        if (!viewModel.inDevelopmentMode()) {
            views.debugConfig.visibility = View.GONE
        } else {
            val environmentInEnvironmentPicker = viewModel.environmentInEnvironmentPicker

            // Add the current environment to the front of the list if it isn't already in it
            // (e.g. when it was entered in the environment debug text field)
            val allEnvironments = if (environmentInEnvironmentPicker in LucidEnvironment.all) {
                LucidEnvironment.all
            } else {
                // A prepended environment becomes index 0 and shifts every listed environment down
                // by one.
                listOf(environmentInEnvironmentPicker) + LucidEnvironment.all
            }

            val adapter =
                    ArrayAdapter(this, R.layout.spinner_item, allEnvironments.map { it.toString() })
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
            views.environmentSpinner.adapter = adapter
            views.environmentSpinner.onItemSelectedListener =
                    object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {
                            // The position indexes allEnvironments directly because the adapter
                            // was built by mapping that same list in the same order.
                            val selectedEnvironment = allEnvironments[position]
                            viewModel.environmentInEnvironmentPicker = selectedEnvironment
                            views.environmentTextInputLayout.hint = getString(R.string.env_url_edit_text_label)
                            // Overwrites any manual entry with the picked environment's base URL,
                            // which is the text openWithUpdatedDebugConfig later submits.
                            views.environmentManualEntry.setText(selectedEnvironment.baseUrl.toString())
                            closeKeyboard()
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {}
                    }

            val currentEnvironmentSpinnerIndex = allEnvironments.indexOf(environmentInEnvironmentPicker)
            // Selecting an item fires the listener above, which copies that environment's base URL
            // into the text field.
            views.environmentSpinner.setSelection( if (currentEnvironmentSpinnerIndex == -1) { 0 } else { currentEnvironmentSpinnerIndex } )
        }
    }
}
