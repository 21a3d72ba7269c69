/*
 * Sealed payload for doc-list rows. The shown subclasses are FileSystemDocument and Folder, and
 * each supplies a title, share settings, a collaborators resource and an optional folder entry.
 */
package com.selratec.android.kotlinmodel

import com.selratec.android.databasemodel.FolderEntry
import com.selratec.android.network.Resource
import com.selratec.android.network.model.Collaborator
import scala.Option

sealed class DocListItemContent {
    abstract val title: String
    abstract val shareSettings: Resource<ShareSettings>
    abstract val folderEntry: Option<FolderEntry>
    abstract val collaboratorsUrl: Resource<Array<Collaborator>>
}
