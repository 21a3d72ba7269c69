/*
 * A three-way sharing restriction. Moshi reads and writes each constant as the lowercase string
 * given in its @Json name.
 */
package com.selratec.android.kotlinmodel

import com.squareup.moshi.Json

enum class RestrictSharingOutsideDomains {
    @Json(name = "false")
    FALSE,
    @Json(name = "warn")
    WARN,
    @Json(name = "true")
    TRUE
}
