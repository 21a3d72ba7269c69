/*
 * Tags each outgoing request with the tracker's current session and page view ids as headers
 * before passing it down the chain.
 */
package com.selratec.android.analytics

import com.selratec.android.analytics.beacon.SessionPageViewTracker
import okhttp3.Interceptor
import okhttp3.Response

class AnalyticsHeaderInterceptor(
    private val sessionPageViewTracker: SessionPageViewTracker
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()

        // Each header is skipped when its id is null.
        sessionPageViewTracker.sessionId()?.let {
            builder.addHeader("X-B3-Baggage-Session", it)
        }

        sessionPageViewTracker.pageViewId()?.let {
            builder.addHeader("X-B3-Baggage-Pageview", it)
        }

        return chain.proceed(builder.build())
    }
}
