package com.selratec.android.databasemodel

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.selratec.android.kotlinmodel.ShareSettings
import com.selratec.android.network.Resource
import com.selratec.android.network.model.Collaborator
import com.selratec.android.network.model.Invitation
import com.selratec.android.network.model.User

/** The ten columns FolderEntryDao_Impl binds, in the order FolderEntryJson passes them. */
@Entity
data class FolderEntry(
    @PrimaryKey
    val folderUri: Resource<FolderEntry>,
    val document: Resource<Document>?,
    val deleted: String?,
    val parent: Resource<FolderEntry>?,
    val user: Resource<User>,
    val name: String?,
    val folderCollaborators: Resource<Array<Collaborator>>,
    val folderInvitations: Resource<Array<Invitation>>,
    val shared: Boolean?,
    val folderShareSettings: Resource<ShareSettings>,
) {
    /** The folder's id, the last segment of its URL. */
    fun id(): String = folderUri.uri().path.trimEnd('/').substringAfterLast('/')
}
