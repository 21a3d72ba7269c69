/*
 * Lists the kinds of folder entry alongside the exact string for each. toString returns that
 * string, not the constant's name.
 */
package com.selratec.android.kotlinmodel

enum class FolderEntryType(val type: String) {
    NONE("none"),
    PROJECT("project"),
    EXTERNAL_DOCUMENT("external_document");

    override fun toString() = type

    companion object {
        @JvmStatic
        fun withNameOrNull(name: String): FolderEntryType? {
            return when (name) {
                NONE.type -> NONE
                PROJECT.type -> PROJECT
                EXTERNAL_DOCUMENT.type -> EXTERNAL_DOCUMENT
                else -> null
            }
        }
    }
}
