/*
 * Access levels reported in beacon events, each written as its lowercase Json name, for example
 * edit and share.
 */
package com.selratec.android.basekotlin.analytics.beacon.events

import com.squareup.moshi.Json

enum class Permissions {
    @Json(name = "owner")
    OWNER,
    @Json(name = "edit and share")
    EDIT_AND_SHARE,
    @Json(name = "editor")
    EDITOR,
    @Json(name = "commenter")
    COMMENTER,
    @Json(name = "viewer")
    VIEWER
}
