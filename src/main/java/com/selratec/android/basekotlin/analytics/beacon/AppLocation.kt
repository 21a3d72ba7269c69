/*
 * Names the app screens; each constant is serialized by Moshi as its page label, and toString
 * returns that same label.
 */
package com.selratec.android.basekotlin.analytics.beacon

import com.squareup.moshi.Json

enum class AppLocation(private val page: String) {
    @Json(name = "log in page")
    LOGIN("log in page"),
    @Json(name = "docslist")
    DOCSLIST("docslist"),
    @Json(name = "editor")
    EDITOR("editor");

    override fun toString(): String {
        return this.page
    }
}
