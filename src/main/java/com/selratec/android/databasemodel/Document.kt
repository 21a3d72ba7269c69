package com.selratec.android.databasemodel

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.selratec.android.network.Resource
import java.net.URL

@Entity
data class Document(
    @PrimaryKey @ColumnInfo(name = "uri") val uri: Resource<Document>,
    @ColumnInfo(name = "edit") val edit: URL
) {
    /**
     * The document's id, the last segment of its uri.
     */
    fun docId(): String = idFromUri(uri)

    companion object {
        fun idFromUri(uri: Resource<Document>): String = uri.uri().path.trimEnd('/').substringAfterLast('/')
    }
}
