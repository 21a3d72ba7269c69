/*
 * Adapts a database folder entry into a doc-list folder row. The entry supplies the row's id,
 * share settings and collaborators, and the name is passed in separately.
 */
package com.selratec.android.kotlinmodel

import com.selratec.android.databasemodel.FolderEntry
import com.selratec.android.network.Resource
import com.selratec.android.network.model.Collaborator
import scala.Option
import scala.Some

data class Folder(
    override val name: String,
    @JvmField val actualFolderEntry: FolderEntry,
    val isSharedToUser: Boolean
) : DocListItemContent(), DocListFolder {
    companion object {
        // Uses an empty name when the entry has none
        @JvmStatic
        fun create(folderEntry: FolderEntry, isSharedToUser: Boolean) = Folder(
            folderEntry.name ?: "",
            folderEntry,
            isSharedToUser)
    }

    /**
     * This is always Some, because a folder row always wraps its own entry, while a document row
     * may have no folder.
     */
    override val folderEntry: Option<FolderEntry> = Some(actualFolderEntry)
    /**
     * The folder URI alone forms the id.
     */
    override val uniqueId: String = actualFolderEntry.folderUri.toString()
    /**
     * title mirrors name, so code that reads either one sees the same text.
     */
    override val title: String = name
    override val shareSettings: Resource<ShareSettings> = actualFolderEntry.folderShareSettings
    override val collaboratorsUrl: Resource<Array<Collaborator>> = actualFolderEntry.folderCollaborators
}
