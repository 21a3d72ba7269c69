/*
 * Moshi adapter that converts an Android Uri to and from its string form.
 */
package com.selratec.android.basekotlin.moshiadapters

import android.net.Uri
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class UriAdapter() {
    @FromJson
    fun fromJson(json: String): Uri {
        // Uri.parse does little validation, so malformed text still yields a Uri.
        return Uri.parse(json)
    }

    @ToJson
    fun toJson(uri: Uri): String {
        return uri.toString()
    }
}
