package com.selratec.android.databasemodel

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.selratec.android.kotlinmodel.ShareSettings
import com.selratec.android.network.Resource
import com.selratec.android.network.model.Collaborator
import com.selratec.android.network.model.User
import java.net.URL

/**
 * The fields after uri and edit are the columns the document list and the collaborators code read
 * (in the order of FolderEntryDao_Impl's constructor call); DocumentJson carries only uri and edit,
 * so a document built from it has none of them.
 */
@Entity
data class Document(
    @PrimaryKey @ColumnInfo(name = "uri") val uri: Resource<Document>,
    @ColumnInfo(name = "title") val title: String? = null,
    @ColumnInfo(name = "thumbnail") val thumbnail: URL? = null,
    @ColumnInfo(name = "edit") val edit: URL,
    @ColumnInfo(name = "creator") val creator: Resource<User>? = null,
    @ColumnInfo(name = "collaborators") val collaborators: Resource<Array<Collaborator>>? = null,
    @ColumnInfo(name = "shareSettings") val shareSettings: Resource<ShareSettings>? = null
) {
    /**
     * The document's id, the last segment of its uri.
     */
    fun docId(): String = idFromUri(uri)

    companion object {
        fun idFromUri(uri: Resource<Document>): String = uri.uri().path.trimEnd('/').substringAfterLast('/')
    }
}
