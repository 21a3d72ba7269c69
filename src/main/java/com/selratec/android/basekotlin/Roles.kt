/*
 * Four access roles ranked by id, from viewer 0 to owner 3; each role string is its JSON name,
 * toString output and lookup key.
 */
package com.selratec.android.basekotlin

import com.squareup.moshi.Json

enum class Roles(val id: Int, val role: String) {
    @Json(name = "owner")
    OWNER(3, "owner"),

    @Json(name = "editor")
    EDITOR(2, "editor"),

    @Json(name = "commenter")
    COMMENTER(1, "commenter"),

    @Json(name = "viewer")
    VIEWER(0, "viewer");

    override fun toString() = role

    fun hasEditPermissions() = this == OWNER || this == EDITOR

    /**
     * Compares by id, so OWNER.compare(EDITOR) is positive (3 vs 2).
     */
    fun compare(role: Roles) = id.compareTo(role.id)

    companion object {
        @JvmStatic
        fun withName(name: String): Roles {
            // Unknown names throw NullPointerException via !!; withNameOrNull returns null
            // instead.
            return withNameOrNull(name)!!
        }

        @JvmStatic
        fun withNameOrNull(name: String): Roles? = when (name) {
            OWNER.role -> OWNER
            EDITOR.role -> EDITOR
            COMMENTER.role -> COMMENTER
            VIEWER.role -> VIEWER
            else -> null
        }
    }
}
