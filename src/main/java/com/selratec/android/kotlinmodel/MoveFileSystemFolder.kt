/*
 * Describes a folder that can be a move target, with its owner, its URI and its parent link.
 * toMoveFolder turns it into a MoveFolder row, and the nullable collaborators are exposed to Scala
 * callers as an Option.
 */
package com.selratec.android.kotlinmodel

import com.selratec.android.basekotlin.OptionHelpers
import com.selratec.android.databasemodel.FolderEntry
import com.selratec.android.network.Resource
import com.selratec.android.network.model.Collaborator
import com.selratec.android.network.model.User
import scala.Option

class MoveFileSystemFolder(
    private val name: String,
    private val user: Resource<User>,
    val folderUri: Resource<FolderEntry>?,
    private val shared: Boolean,
    private val folderCollaborators: Resource<Array<Collaborator>>?,
    val parent: Resource<FolderEntry>?,
    val createdByUser: Boolean
) {
    fun scalaFolderCollaborators(): Option<Resource<Array<Collaborator>>> =
        OptionHelpers.fromNullable(folderCollaborators)

    /**
     * The row counts as shared if either this folder's own flag or the caller's isShared is true.
     * For example, shared=false with isShared=true gives true. enabled passes through unchanged.
     */
    fun toMoveFolder(enabled: Boolean, isShared: Boolean): MoveFolder {
        return MoveFolder(name, user, folderUri, enabled, shared || isShared)
    }
}
