/*
 * A contract that exposes the shared OkHttpClient and the user agent string used for requests.
 */
package com.selratec.android.basekotlin

import okhttp3.OkHttpClient

interface LucidApi {
    val client: OkHttpClient
    val userAgent: String
}
