/*
 * Room entity for the DocumentChanges table. Each row is one JSON change set for one document and
 * user, with its base revision, committed flag and creation time. The composite foreign key ties
 * the doc_uri and user_id pair to the resource id and user id columns of Document. The index on
 * doc_uri serves the per-document lookups.
 */
package com.selratec.android.databasemodel

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

import com.selratec.android.network.FullyEscapedJsonString
import com.selratec.android.network.Resource

import org.joda.time.DateTime

@Entity(
    tableName = "DocumentChanges",
    foreignKeys = [
        ForeignKey(
            entity = Document::class,
            parentColumns = [Document.RESOURCE_ID, Document.USER_ID],
            childColumns = [DocumentChanges.INT_COL_DOC_URI, DocumentChanges.INT_COL_USER_ID]
        )
    ],
    indices = [Index(DocumentChanges.INT_COL_DOC_URI)]
)
/**
 * With autoGenerate, an id of 0 at insert lets SQLite assign the next row id.
 */
class DocumentChanges(
    @field:PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = INT_COL_ID)
    val id: Int,

    @field:ColumnInfo(name = INT_COL_DOC_URI)
    val docUri: Resource<Document>,

    @field:ColumnInfo(name = INT_COL_USER_ID)
    val userId: Long,

    @field:ColumnInfo(name = INT_COL_BASE_REVISION)
    val baseRevision: Long,

    @field:ColumnInfo(name = INT_COL_COMMITTED)
    val committed: Boolean,

    @field:ColumnInfo(name = INT_COL_CREATED)
    val created: DateTime,

    @field:ColumnInfo(name = INT_COL_CHANGES)
    val changes: FullyEscapedJsonString
)
{
    /**
     * These names feed both the entity annotations and the DAO SQL, so renaming one changes the
     * schema.
     */
    companion object {
        internal const val INT_COL_ID = "id"
        internal const val INT_COL_DOC_URI = "doc_uri"
        internal const val INT_COL_USER_ID = "user_id"
        /**
         * DocumentChangesDao writes base_revision and committed as literal text in its queries, so
         * changing these constants alone would leave those queries pointing at old column names.
         */
        private const val INT_COL_BASE_REVISION = "base_revision"
        private const val INT_COL_COMMITTED = "committed"
        internal const val INT_COL_CREATED = "created"
        internal const val INT_COL_CHANGES = "changes"
    }
}
