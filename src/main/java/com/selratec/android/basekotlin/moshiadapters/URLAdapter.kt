/*
 * Moshi adapter that writes a URL as its string and rebuilds it with the URL constructor.
 */
package com.selratec.android.basekotlin.moshiadapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.net.URL

class URLAdapter {
    @ToJson
    fun toJson(url: URL): String {
        return url.toString()
    }

    @FromJson
    fun fromJson(json: String): URL {
        // A malformed string throws MalformedURLException.
        return URL(json)
    }
}
