/*
 * Builds an OkHttp client whose network interceptor adds headers to each outgoing request from the
 * application object and then hands each response to the token's short auth store. An Origin
 * header is added whenever the application context implements AuthHelperApp. The Authorization and
 * short auth headers are added only when the request shares an origin with the environment base
 * URL and a token exists.
 */
package com.selratec.android.glideimageloading

import android.content.Context
import com.selratec.android.basekotlin.OptionHelpers
import com.selratec.android.logging.DefaultAndroidLogger
import com.selratec.android.network.Resource
import okhttp3.OkHttpClient

object AuthHelper {
    private val logger = DefaultAndroidLogger()

    fun buildAuthenticatedClient(ctx: Context): OkHttpClient {
        // The safe cast yields null for other application types, and then requests pass through
        // without added headers.
        val app = ctx.applicationContext as? AuthHelperApp
        return OkHttpClient()
            .newBuilder()
            .addNetworkInterceptor { chain ->
                val request = chain.request()
                val requestBuilder = request.newBuilder()

                val token = app?.let { OptionHelpers.orNull(it.token) }

                app?.let {
                    val baseUrl = it.environmentManager.environment.baseUrl
                    requestBuilder.addHeader("Origin", baseUrl.toString())
                    // This origin check keeps the token from being sent to other hosts.
                    if (Resource.sameOriginAsBaseUrl(request.url().url(), baseUrl)) {
                        token?.let {
                            requestBuilder.addHeader("Authorization", it.lucidAuthToken())
                            OptionHelpers.orNull(it.shortAuthStore().shortAuth())?.let { shortAuth ->
                                requestBuilder.addHeader("X-Lucid-ShortAuth", shortAuth)
                            }
                        }
                    }
                }
                val response = chain.proceed(requestBuilder.build())
                // Let the short auth store inspect the response before it is passed on
                token?.shortAuthStore()?.handleResponse(response)
                response
            }
            .build()
    }
}
