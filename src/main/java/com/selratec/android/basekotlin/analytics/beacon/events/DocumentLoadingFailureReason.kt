/*
 * Reasons a document failed to load, serialized by Moshi as their spaced lowercase @Json names.
 */
package com.selratec.android.basekotlin.analytics.beacon.events

import com.squareup.moshi.Json

enum class DocumentLoadingFailureReason {
    @Json(name = "out of memory")
    OUT_OF_MEMORY,
    @Json(name = "js error")
    JS_ERROR
}
