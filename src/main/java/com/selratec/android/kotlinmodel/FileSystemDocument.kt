/*
 * Adapts a database document, plus the folder it is listed under if there is one, into a doc-list
 * document row. All of its fields are computed once, at construction.
 */
package com.selratec.android.kotlinmodel

import com.selratec.android.basekotlin.OptionHelpers
import com.selratec.android.databasemodel.Document
import com.selratec.android.databasemodel.FolderEntry
import com.selratec.android.network.Resource
import com.selratec.android.network.model.Collaborator
import scala.Option

data class FileSystemDocument(val document: Document, override val folderEntry: Option<FolderEntry>) :
    DocListItemContent(), DocListDocument {
    override val title: String = document.title ?: ""
    override val name: String = title
    /**
     * The document URI is concatenated with the folder URI when a folder is present. The same
     * document listed under two folders therefore gets two distinct ids, and with no folder only
     * the document URI is used.
     */
    override val uniqueId: String =
        document.uri.toString() + (OptionHelpers.orNull(folderEntry)?.folderUri?.toString() ?: "")
    override val thumbnailUrl: String = document.thumbnail.toString()
    /**
     * Share settings and collaborators are both required. A null on the document throws at
     * construction.
     */
    override val shareSettings: Resource<ShareSettings> = document.shareSettings!!
    override val collaboratorsUrl: Resource<Array<Collaborator>> = document.collaborators!!
}
