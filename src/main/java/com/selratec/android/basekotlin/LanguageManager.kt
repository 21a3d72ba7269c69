/*
 * A contract for supplying the current language as a plain string.
 */
package com.selratec.android.basekotlin

interface LanguageManager {
    fun lang(): String
}
