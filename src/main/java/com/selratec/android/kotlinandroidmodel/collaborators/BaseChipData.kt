/*
 * Sealed base for chip data: mainLabel prefers the user name and falls back to requiredData, and
 * subtitle is requiredData only when a name exists.
 */
package com.selratec.android.kotlinandroidmodel.collaborators

import com.selratec.android.basekotlin.OptionHelpers

import scala.Option

sealed class BaseChipData(
    val requiredData: String,
    private val maybeLucidUserName: String?,
    val email: String?
) {
    val mainLabel: String
        get() = maybeLucidUserName ?: requiredData

    /**
     * For example, name "Ann" gives label "Ann" and subtitle requiredData, while a null name gives
     * label requiredData and a null subtitle.
     */
    val subtitle: String?
        get() = maybeLucidUserName?.let { requiredData }

    val scalaSubtitle: Option<String>
        get() = OptionHelpers.fromNullable(subtitle)
}
