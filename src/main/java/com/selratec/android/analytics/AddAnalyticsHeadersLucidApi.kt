/*
 * Wraps another LucidApi, passing through its user agent and returning its client rebuilt with the
 * analytics header interceptor added.
 */
package com.selratec.android.analytics

import com.selratec.android.sharedmodel.rest.LucidApi
import okhttp3.OkHttpClient

class AddAnalyticsHeadersLucidApi(
    private val lucidApi: LucidApi,
    analyticsHeaderInterceptor: AnalyticsHeaderInterceptor
) : LucidApi {
    override fun userAgent(): String = lucidApi.userAgent()

    /**
     * Built once, so every client() call returns this same instance.
     */
    private val analyticsHeadersClient: OkHttpClient = lucidApi.client().newBuilder()
        .addInterceptor(analyticsHeaderInterceptor)
        .build()

    override fun client(): OkHttpClient = analyticsHeadersClient
}
