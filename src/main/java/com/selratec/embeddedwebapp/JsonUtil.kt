/*
 * Turns line and paragraph separators and newlines into backslash escapes, keeping them as text.
 */
package com.selratec.embeddedwebapp

object JsonUtil {
    fun escapeJson(str: String): String {
        return str
            .replace("\u2028", "\\u2028") //line seperator
            .replace("\u2029", "\\u2029") //paragraph separator
            .replace("\n", "\\n")
    }
}
