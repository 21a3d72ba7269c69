/*
 * Starts a signed-in session from intent extras and then opens MainActivity. onCreate gets the
 * base module from the application, builds the progress dialog holder and the view model through
 * its factories, and passes the environment and A/B override extras to the view model before the
 * debugging check and the login. A coroutine then shows the progress dialog, suspends on the login
 * call with the username and password extras, hides the dialog and starts MainActivity.
 */
package com.selratec.android.chart.signin

import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.selratec.android.chart.MainActivity
import com.selratec.kotlincustomviews.CustomProgressDialogHolder
import com.selratec.productspecificapp.KotlinLoggedInModuleApplication
import com.selratec.productspecificapp.viewmodels.AuthenticatedLauncherViewModel
import kotlinx.coroutines.launch

class AuthenticatedLauncherActivity : AppCompatActivity() {

    companion object

    private lateinit var customProgressDialogHolder: CustomProgressDialogHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws ClassCastException if the application does not implement
        // KotlinLoggedInModuleApplication.
        val kotlinBaseModule = (application as KotlinLoggedInModuleApplication).kotlinBaseModule()

        customProgressDialogHolder =
                kotlinBaseModule.customProgressDialogHolderFactory.create(this, this)

        val authenticatedLauncherViewModel: AuthenticatedLauncherViewModel by viewModels {
            kotlinBaseModule.authenticatedLauncherViewModelFactory
        }

        authenticatedLauncherViewModel.setEnvironmentIfProvided(intent.getStringExtra("env"))
        authenticatedLauncherViewModel.setAbTestOverrideIfProvided(intent.getStringExtra("abTestOverride"))
        authenticatedLauncherViewModel.setDefaultAbTestOverridesIfEnabled(intent.getBooleanExtra("defaultAbTestOverridesEnabled", false))

        if (authenticatedLauncherViewModel.shouldEnableWebViewDebuggingBasedOnEnvironment()) {
            // The setting applies to every WebView in the process, not only to this activity.
            WebView.setWebContentsDebuggingEnabled(true)
        }

        // lifecycleScope cancels this coroutine when the activity is destroyed, so the dialog is
        // not hidden and MainActivity is not started.
        lifecycleScope.launch {
            customProgressDialogHolder.showProgressDialog(false)

            val username = intent.getStringExtra("username")
            val password = intent.getStringExtra("password")

            authenticatedLauncherViewModel.loginIfInfoProvided(username, password)

            customProgressDialogHolder.hideProgressDialog()

            openMainActivity()
        }
    }

    private fun openMainActivity() {
        val mainActivityIntent = Intent(this, MainActivity::class.java)
        startActivity(mainActivityIntent)
    }
}
