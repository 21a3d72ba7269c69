/*
 * Wraps another LucidApi so that every request sent through its client also passes through the
 * analytics and origin header interceptor. The user agent is passed through unchanged.
 */
package com.selratec.android.analytics

import com.selratec.android.basekotlin.LucidApi
import okhttp3.OkHttpClient

internal class AddAnalyticsAndOriginHeadersLucidApi(
    private val lucidApi: LucidApi,
    analyticsAndOriginHeaderInterceptor: AnalyticsAndOriginHeaderInterceptor
) : LucidApi {

    /**
     * newBuilder starts from the wrapped client's settings and adds the interceptor to the copy,
     * so the wrapped client itself gets no new headers.
     */
    private val analyticsHeadersClient = lucidApi.client.newBuilder()
        .addInterceptor(analyticsAndOriginHeaderInterceptor)
        .build()

    override val client: OkHttpClient = analyticsHeadersClient
    override val userAgent: String = lucidApi.userAgent
}
