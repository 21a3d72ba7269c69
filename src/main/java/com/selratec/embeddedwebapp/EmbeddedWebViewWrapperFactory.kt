/*
 * Keeps the app-wide dependencies and builds one wrapper per WebView and lifecycle owner. Each
 * screen gets its own wrapper instance while sharing the same serializer, environment, analytics,
 * cookie manager wrapper and login cookies.
 */
package com.selratec.embeddedwebapp

import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner
import com.selratec.android.analytics.beacon.BeaconUserAnalytics
import com.selratec.android.kotlinandroidmodel.CookieManagerWrapper
import com.selratec.android.kotlinandroidmodel.DevelopmentMode
import com.selratec.environment.EnvironmentManager
import com.selratec.kotlinnetwork.LoginCookies
import com.squareup.moshi.Moshi

class EmbeddedWebViewWrapperFactory(
    private val developmentMode: DevelopmentMode,
    private val moshi: Moshi,
    private val environmentManager: EnvironmentManager,
    private val beaconUserAnalytics: BeaconUserAnalytics,
    private val cookieManagerWrapper: CookieManagerWrapper,
    private val loginCookies: LoginCookies) {
    /**
     * Builds a new wrapper on every call; nothing is cached, so each WebView should be passed in
     * once.
     */
    fun create(webView: WebView, lifecycleOwner: LifecycleOwner): EmbeddedWebViewWrapper =
        EmbeddedWebViewWrapperImplementation(
            developmentMode,
            moshi,
            environmentManager,
            beaconUserAnalytics,
            cookieManagerWrapper,
            loginCookies,
            webView,
            lifecycleOwner
        )
}
