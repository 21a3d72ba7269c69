/*
 * A folder row in the move list, holding its owner, an optional URI and flags for whether it is
 * enabled and shared.
 */
package com.selratec.android.kotlinmodel

import com.selratec.android.basekotlin.OptionHelpers
import com.selratec.android.databasemodel.FolderEntry
import com.selratec.android.network.Resource
import com.selratec.android.network.model.User
import scala.Option

data class MoveFolder(
    override val name: String,
    val user: Resource<User>,
    private val uri: Resource<FolderEntry>?,
    val enabled: Boolean,
    val shared: Boolean
) : MoveDocListItemContent() {
    /**
     * Gives callers the nullable URI as a Scala Option, built through OptionHelpers.fromNullable.
     */
    fun scalaUri(): Option<Resource<FolderEntry>> = OptionHelpers.fromNullable(uri)
}
