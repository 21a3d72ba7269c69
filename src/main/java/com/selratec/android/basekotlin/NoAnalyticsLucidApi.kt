/*
 * Implements LucidApi with an OkHttp client whose read timeout is 45 seconds and a user agent
 * built from the version name, build and Android version.
 */
package com.selratec.android.basekotlin

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

class NoAnalyticsLucidApi(versionName: String, build: String?, androidVersion: String?) : LucidApi {
    override val client: OkHttpClient
    override val userAgent: String = "Selratec/$versionName ($build) Android/$androidVersion"
    init {
        val builder = OkHttpClient.Builder()
        builder.readTimeout(45, TimeUnit.SECONDS)
        client = builder.build()
    }
}
