/*
 * Configures one WebView for an embedded web app, sets its login and analytics cookies, and gives
 * guarded access to it. Every cookie write goes through setCookie, which stores it against the
 * current environment's base URL through the cookie manager wrapper. authenticateWithCookie
 * fetches the login cookies and passes them to setCookies, which writes them concurrently.
 * setBeaconCookie builds a URL-encoded JSON session cookie from a Beacon analytics session.
 * safeAccessWebViewWhenResumed runs caller code against the WebView only while the lifecycle owner
 * is resumed.
 */
package com.selratec.embeddedwebapp

import android.app.Activity
import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.whenResumed
import com.selratec.android.analytics.beacon.BeaconUserAnalytics
import com.selratec.android.basekotlin.analytics.beacon.AppLocation
import com.selratec.android.basekotlin.analytics.beacon.BeaconCookieData
import com.selratec.android.kotlinandroidmodel.ContextUtil
import com.selratec.android.kotlinandroidmodel.CookieManagerWrapper
import com.selratec.android.kotlinandroidmodel.DevelopmentMode
import com.selratec.environment.EnvironmentManager
import com.selratec.kotlinnetwork.LoginCookies
import com.squareup.moshi.Moshi
import java.net.URLEncoder
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Implementation for [EmbeddedWebViewWrapper] dependencies.
 *
 * WebViews should only be accessed while the associated app location is "Resumed", so a [LifecycleOwner] must be provided.
 */
class EmbeddedWebViewWrapperImplementation(
    private val developmentMode: DevelopmentMode,
    private val moshi: Moshi,
    private val environmentManager: EnvironmentManager,
    private val beaconUserAnalytics: BeaconUserAnalytics,
    private val cookieManagerWrapper: CookieManagerWrapper,
    private val loginCookies: LoginCookies,
    private val webView: WebView,
    private val lifecycleOwner: LifecycleOwner,
) : EmbeddedWebViewWrapper {
    /**
     * Changes here affect only pages loaded after this call, so it is meant to run before the
     * first load.
     */
    override fun applyDefaultSettings() {
        webView.settings.apply {
            javaScriptEnabled = true

            // Enable DOM storage
            domStorageEnabled = true

            // Disallow access to files and content from other apps
            allowFileAccess = false
            allowContentAccess = false
        }

        // setWebContentsDebuggingEnabled is a static, app-wide switch, so it turns on debugging
        // for every WebView in the process, not just this one.
        if (developmentMode.inDevelopmentMode()) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    override suspend fun authenticateWithCookie() {
        loginCookies.getLoginCookies().let { cookie ->
            setCookies(cookie)
        }
    }

    /**
     * The header is passed only with this one loadUrl request.
     */
    override fun loadUrlWithHeaderToPreventLoginRedirects(url: String) {
        webView.loadUrl(
            url,
            mutableMapOf(
                "X-LUCID-ALLOWS-REDIRECT" to "false",
            ),
        )
    }

    private suspend fun setCookie(
        cookie: String,
    ) {
        // Cookies are always scoped to the current environment's base URL, so switching
        // environments changes where later cookies go.
        cookieManagerWrapper.setCookie(environmentManager.environment.baseUrl.toString(), cookie)
    }

    override suspend fun setBeaconCookie(
        location: AppLocation,
        activity: Activity?,
    ) {
        // With a null activity nothing happens and no beacon cookie is set.
        activity?.let {
            val deviceWindowInfo = ContextUtil.getDeviceWindowInfo(activity)
            // get or create a session in Beacon analytics to obtain its id
            val beaconUserAnalyticsData = beaconUserAnalytics.getOrCreateNewSession(location, deviceWindowInfo)

            val sessionData = BeaconCookieData(beaconUserAnalyticsData.id)
            val beaconCookieDataAdapter = moshi.adapter(BeaconCookieData::class.java)
            // URL-encoding keeps JSON quotes, commas and semicolons from breaking the cookie
            // syntax; an unencoded ';' would end the value early.
            val sessionDataCookieContent = URLEncoder.encode(beaconCookieDataAdapter.toJson(sessionData), "UTF-8")
            // Browsers reject SameSite=None unless Secure is also set, so these two attributes
            // must stay together.
            val cookieString = "lt-session-data=" +
                sessionDataCookieContent +
                "; Domain=${environmentManager.environment.toCookieDomain()}" +
                "; Path=/" +
                "; SameSite=None" +
                "; Secure;"

            setCookie(cookieString)
        }
    }

    override suspend fun setCookies(
        cookies: List<String>,
    ) {
        // coroutineScope returns only after every launched write finishes; one failure cancels the
        // rest and is rethrown, and an empty list returns at once.
        coroutineScope {
            cookies.forEach {
                launch {
                    setCookie(it)
                }
            }
        }
    }

    override suspend fun safeAccessWebViewWhenResumed(function: suspend (WebView) -> Unit) {
        // whenResumed waits until the owner is resumed and pauses the block while it is not, so
        // callers may suspend here indefinitely.
        lifecycleOwner.lifecycle.whenResumed {
            function(webView)
        }
    }
}
