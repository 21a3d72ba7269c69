/*
 * Operations on a wrapped WebView: default settings, cookie-based authentication, cookie setup,
 * lifecycle-gated access and header-tagged URL loading; the suspending members run in coroutines.
 */
package com.selratec.embeddedwebapp

import android.app.Activity
import android.webkit.WebView
import com.selratec.android.basekotlin.analytics.beacon.AppLocation

interface EmbeddedWebViewWrapper {
    fun applyDefaultSettings()

    suspend fun authenticateWithCookie()

    suspend fun safeAccessWebViewWhenResumed(block: suspend (webView: WebView) -> Unit)

    fun loadUrlWithHeaderToPreventLoginRedirects(url: String)

    suspend fun setBeaconCookie(appLocation: AppLocation, activity: Activity?)

    suspend fun setCookies(cookies: List<String>)
}
