/*
 * Holds one folder entry as read from JSON, with each JSON key mapped to a property through @Json,
 * and turns it into a FolderEntry. The shared flag is not part of this object; the caller supplies
 * it. entryType is kept only on this object, where the wrapper reads it, and is not passed to
 * FolderEntry.
 */
package com.selratec.android.databasemodel.moshi

import com.selratec.android.databasemodel.Document
import com.selratec.android.databasemodel.FolderEntry
import com.selratec.android.kotlinmodel.FolderEntryType
import com.selratec.android.kotlinmodel.ShareSettings
import com.selratec.android.network.Resource
import com.selratec.android.network.model.Collaborator
import com.selratec.android.network.model.Invitation
import com.selratec.android.network.model.User
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The non-null properties (folderUri, user, folderCollaborators, folderInvitations,
 * folderShareSettings) must be present and non-null in the JSON, or the adapter throws; the
 * nullable ones may be absent or null.
 */
@JsonClass(generateAdapter = true)
data class FolderEntryJson(
        @Json(name = "uri")
        val folderUri: Resource<FolderEntry>,

        @Json(name = "document")
        val document: Resource<Document>?,

        @Json(name = "deleted")
        val deleted: String?,

        @Json(name = "parent")
        val parent: Resource<FolderEntry>?,

        @Json(name = "user")
        val user: Resource<User>,

        @Json(name = "name")
        val name: String?,

        @Json(name = "folderEntryUsers")
        val folderCollaborators: Resource<Array<Collaborator>>,

        @Json(name = "invitations")
        val folderInvitations: Resource<Array<Invitation>>,

        @Json(name = "shareSettings")
        val folderShareSettings: Resource<ShareSettings>,

        @Json(name = "entryType")
        val entryType: FolderEntryType?
) {

    /**
     * shared comes from outside the entry JSON, from the wrapper's "shared" flag, and may be null.
     * Arguments are positional, so their order must match the FolderEntry constructor.
     */
    fun toFolderEntry(shared: Boolean?): FolderEntry {
        // FolderEntry receives shared between folderInvitations and folderShareSettings, and
        // entryType is dropped here.
        return FolderEntry(folderUri,
                document,
                deleted,
                parent,
                user,
                name,
                folderCollaborators,
                folderInvitations,
                shared,
                folderShareSettings
        )
    }
}
