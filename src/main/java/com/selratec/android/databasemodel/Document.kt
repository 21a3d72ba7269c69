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
     * Empty companion so extension functions can be declared on Document.Companion.
     */
    companion object {}
}
