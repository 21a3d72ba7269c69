/*
 * Recipients and link types a document can be shared through; JSON carries each constant's @Json
 * string, not its name.
 */
package com.selratec.android.basekotlin.analytics.beacon.events

import com.squareup.moshi.Json

enum class SharedChannel {

    @Json(name = "lucid group")
    LUCID_GROUP,
    @Json(name = "lucid user")
    LUCID_USER,
    @Json(name = "email")
    EMAIL,
    @Json(name = "slack user")
    SLACK_USER,
    @Json(name = "slack channel")
    SLACK_CHANNEL,
    @Json(name = "single-use link")
    SINGLE_USE_LINK,
    @Json(name = "multi-use link")
    MULTI_USE_LINK,
}
