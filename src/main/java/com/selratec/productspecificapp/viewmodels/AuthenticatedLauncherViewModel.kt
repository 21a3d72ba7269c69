/*
 * Applies optional launch inputs before the app starts: an environment URL, an A/B test override
 * link, a flag that turns on every A/B test outside production, and an email and password used to
 * sign in. The production check reads the current environment from the environment manager. So
 * calling setEnvironmentIfProvided first changes what the A/B test and WebView debugging decisions
 * see. A successful login stores a newly built token in the preferences.
 */
package com.selratec.productspecificapp.viewmodels

import androidx.lifecycle.ViewModel

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.Success
import com.selratec.android.basekotlin.extensions.debug
import com.selratec.android.clients.SignInClientInterface
import com.selratec.android.clients.model.signin.LoginResultSuccess
import com.selratec.android.kotlinandroidmodel.LucidPreferences
import com.selratec.android.network.model.LucidToken
import com.selratec.baselogging.Logger
import com.selratec.environment.EnvironmentManager
import com.selratec.environment.LucidEnvironment
import com.selratec.kotlinnetwork.AbTestOverride

import java.net.URL

class AuthenticatedLauncherViewModel(
    private val environmentManager: EnvironmentManager,
    private val signInClient: SignInClientInterface,
    private val lucidPreferences: LucidPreferences,
    private val abTestOverride: AbTestOverride,
    private val logger: Logger
) : ViewModel() {
    private val logTag by lazy { this::class.java.simpleName }
    fun setEnvironmentIfProvided(environment: String?) {
        environment?.let {
            logger.debug("Setting environment to $environment", logTag)
            // The URL constructor throws MalformedURLException for a string it cannot parse. A
            // null environment skips this block and leaves the current environment in place.
            environmentManager.updateEnvironment(LucidEnvironment(URL(environment)))
        }
    }

    fun setAbTestOverrideIfProvided(abTestOverrideLink: String?) {
        abTestOverrideLink?.let {
            abTestOverride.setOverrideLinkIfValid(abTestOverrideLink)
        }
    }

    /**
     * Counts a host ending in .luciddev.app or .lucidstaging.app, or the preprod environment, as
     * non-production. For example, a host of x.lucidstaging.app returns true, and any other host
     * returns false unless the environment equals preprod.
     */
    private fun isEnvironmentOutsideOfProduction(): Boolean {
        val environmentHost = environmentManager.environment.baseUrl.host
        return environmentHost.endsWith(".luciddev.app")
            || environmentHost.endsWith(".lucidstaging.app")
            || environmentManager.environment == LucidEnvironment.preprod
    }

    /**
     * Wrapper around [AbTestOverride.enableAllAbTestsOverride] that applies it only when
     * [enabled] is true AND the current environment is outside the Production
     * environment (e.g. preprod, dev, or staging).
     */
    fun setDefaultAbTestOverridesIfEnabled(enabled: Boolean) {
        if (isEnvironmentOutsideOfProduction() && enabled) {
            abTestOverride.enableAllAbTestsOverride()
        }
    }

    /**
     * Whether to enable WebView debugging automatically
     * based on if this is a non-production Environment (preprod, dev, staging, etc)
     */
    fun shouldEnableWebViewDebuggingBasedOnEnvironment(): Boolean = isEnvironmentOutsideOfProduction()

    suspend fun loginIfInfoProvided(
        email: String?,
        password: String?
    ) {
        // Both values are needed; if either is missing, no sign-in is attempted and the stored
        // token is left unchanged.
        if (email == null || password == null) {
            return
        }

        logger.debug("Logging in $email", logTag)

        val result = signInClient.login(email, password)
        when (result) {
            is Success -> {
                // A Success wrapper can still hold a login result that is not LoginResultSuccess;
                // that case is only logged, so only LoginResultSuccess writes a token.
                when (val loginResult = result.result) {
                    is LoginResultSuccess -> {
                        logger.debug("Successfully logged in $email", logTag)
                        val token = LucidToken.apply(
                            loginResult.rawToken,
                            loginResult.userUrl,
                            lucidPreferences.shortAuthStore
                        )
                        lucidPreferences.token = token
                    }
                    else -> {
                        logger.debug("failed login", logTag)
                    }
                }
            }
            is Failure -> {
                logger.debug("Login failed", result.err, logTag)
            }
        }
    }
}
