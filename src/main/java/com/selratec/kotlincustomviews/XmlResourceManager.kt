/*
 * String lookups by resource id or by document name, so callers need no Context.
 */
package com.selratec.kotlincustomviews

interface XmlResourceManager {
    fun copyOfDocString(docName: String): String
    fun getString(id: Int): String
}
