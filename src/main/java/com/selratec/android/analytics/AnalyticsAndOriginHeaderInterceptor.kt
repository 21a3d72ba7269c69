/*
 * Adds headers to each outgoing request before passing it down the chain: tracing baggage headers
 * for the current session and page view, and an Origin header taken from the active environment's
 * base URL.
 */
package com.selratec.android.analytics

import com.selratec.android.analytics.beacon.SessionPageViewTracker
import com.selratec.environment.EnvironmentManager
import okhttp3.Interceptor
import okhttp3.Response

internal class AnalyticsAndOriginHeaderInterceptor(
    private val sessionPageViewTracker: SessionPageViewTracker,
    private val environmentManager: EnvironmentManager
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()

        // A null id skips its header instead of sending an empty value. addHeader appends, so a
        // header of the same name that is already on the request stays.
        sessionPageViewTracker.sessionId()?.let { requestBuilder.addHeader(X_B3_BAGGAGE_SESSION, it) }
        sessionPageViewTracker.pageViewId()?.let { requestBuilder.addHeader(X_B3_BAGGAGE_PAGEVIEW, it) }

        requestBuilder.addHeader("Origin", environmentManager.environment.baseUrl.toString())

        return chain.proceed(requestBuilder.build())
    }

    companion object {
        private const val X_B3_BAGGAGE_SESSION = "X-B3-Baggage-Session"
        private const val X_B3_BAGGAGE_PAGEVIEW = "X-B3-Baggage-Pageview"
    }
}
