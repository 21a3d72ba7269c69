/*
 * Backs the logged-out screen. It forwards two analytics calls and, only in development mode, lets
 * the user switch the server environment from typed text and optionally set an A/B test override
 * link. Checks run in a fixed order, and each failure maps to its own result object.
 */
package com.selratec.viewmodels

import androidx.lifecycle.ViewModel
import com.selratec.android.analytics.UnauthenticatedLucidAnalytics
import com.selratec.android.basekotlin.analytics.beacon.DeviceWindowInfo
import com.selratec.android.kotlinandroidmodel.DevelopmentMode
import com.selratec.environment.EnvironmentManager
import com.selratec.environment.LucidEnvironment
import com.selratec.kotlinnetwork.AbTestOverride
import java.net.URL

class LoggedOutActivityViewModel(
    private val environmentManager: EnvironmentManager,
    private val unauthenticatedLucidAnalytics: UnauthenticatedLucidAnalytics,
    private val developmentMode: DevelopmentMode,
    private val abTestOverride: AbTestOverride
) : ViewModel() {

    /**
     * Read once when the view model is created; updateEnvironment does not assign it, so it can
     * lag behind later changes.
     */
    var environmentInEnvironmentPicker = environmentManager.environment

    fun inDevelopmentMode() = developmentMode.inDevelopmentMode()

    /* Try to set the environment and then set the ab test override (if one was given).
     * Stops at the first failure and reports what went wrong. */
    fun updateEnvironmentAndAbTestOverride(environmentText: String, possibleAbTestOverrideLink: String):
            SetEnvironmentAndAbTestOverrideResult = when {
        !inDevelopmentMode() -> NotInDevelopmentMode
        !updateEnvironment(environmentText) -> FailedToSetEnvironment
        // An empty link skips the override and still counts as success. The environment has
        // already changed by this point, so a rejected link leaves the new environment in place.
        possibleAbTestOverrideLink.isNotEmpty() && !this.abTestOverride.setOverrideLinkIfValid(
            possibleAbTestOverrideLink
        ) -> FailedToSetAbTestOverride
        else -> SuccessfullySetEnvironmentAndAbTest
    }

    private fun updateEnvironment(environmentText: String): Boolean =
        when {
            // Blank text such as "  " fails without any attempt to parse it.
            environmentText.isBlank() -> false
            else -> try {
                // Any exception becomes false, for example MalformedURLException for
                // "example.com", which has no protocol, or one thrown by updateEnvironment.
                val url = URL(environmentText)
                environmentManager.updateEnvironment(LucidEnvironment(url))
                true
            } catch (e: Exception) {
                false
            }
        }

    fun trackInstallReferrer() = unauthenticatedLucidAnalytics.trackInstallReferrer()
    fun recordLoginPageView(deviceWindowInfo: DeviceWindowInfo) =
        unauthenticatedLucidAnalytics.loginPageView(deviceWindowInfo)
}
