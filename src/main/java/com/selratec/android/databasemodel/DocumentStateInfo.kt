/*
 * Room entity holding one state row per document, keyed by doc_uri, which is both the primary key
 * and a unique index; deleting the parent Document row cascades to it. equals and hashCode are
 * overridden so two instances with equal attribute arrays match. The companion estimates a row's
 * storage size by adding fixed byte widths for the scalar columns to the character lengths of the
 * URI string and of the JSON encodings of the attributes, creator and savedBy.
 */
package com.selratec.android.databasemodel

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

import com.selratec.android.basekotlin.Roles
import com.selratec.android.network.CreatorUser
import com.selratec.android.network.Resource
import com.selratec.android.network.SavedByUser
import com.selratec.android.network.model.DocumentAttribute
import com.selratec.android.network.model.DocumentAttributes
import com.selratec.android.sharedmodel.JsonParsing

import io.circe.Encoder

import org.joda.time.DateTime

@Entity(
    tableName = "document_state_info",
    foreignKeys = [ForeignKey(
        entity = Document::class,
        parentColumns = ["uid"],
        childColumns = ["doc_uri"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index(value = ["doc_uri"], unique = true)]
)
data class DocumentStateInfo(
    @PrimaryKey @ColumnInfo(name = "doc_uri") val docUri: Resource<Document>,
    @ColumnInfo(name = "action_history_length") val actionHistoryLength: Int,
    @ColumnInfo(name = "modified_at") val modifiedAt: DateTime,
    @ColumnInfo(name = "size_on_disk") val size: Long,
    @ColumnInfo(name = "attributes") val attributes: Array<DocumentAttribute>,
    @ColumnInfo(name = "role") val role: Roles,
    @ColumnInfo(name = "creator") val creator: CreatorUser?,
    @ColumnInfo(name = "saved_by") val savedBy: SavedByUser?
) {
    /**
     * Returns a copy in which only size changes; the receiver is left as it was.
     */
    fun withSize(newSize: Long): DocumentStateInfo = copy(size = newSize)

    // Attributes are compared by content, not by array identity.
    override fun equals(other: Any?): Boolean =
        other is DocumentStateInfo &&
            docUri == other.docUri &&
            actionHistoryLength == other.actionHistoryLength &&
            modifiedAt == other.modifiedAt &&
            size == other.size &&
            attributes.contentEquals(other.attributes) &&
            role == other.role &&
            creator == other.creator &&
            savedBy == other.savedBy

    /**
     * Uses the same fields as equals, with contentHashCode for attributes and 0 for a null creator
     * or savedBy, so equal objects get equal hashes; change both methods together.
     */
    override fun hashCode(): Int {
        var result = docUri.hashCode()
        result = 31 * result + actionHistoryLength
        result = 31 * result + modifiedAt.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + attributes.contentHashCode()
        result = 31 * result + role.hashCode()
        result = 31 * result + (creator?.hashCode() ?: 0)
        result = 31 * result + (savedBy?.hashCode() ?: 0)
        return result
    }

    companion object {
        fun calculateSizeOfUriAndAttributes(
            docUri: Resource<Document>,
            attributes: Array<DocumentAttribute>
        ): Int = docUri.toString().length + calculateSizeOfJson(
            DocumentAttributes.attrsEncoder(),
            attributes
        )

        /**
         * Returns 0 for null; otherwise it returns the character length of the encoded JSON text,
         * which can differ from its byte count.
         */
        private fun <A> calculateSizeOfJson(encoder: Encoder<A>, json: A?) =
            json?.let { JsonParsing.encodeJson(encoder, it).toString().length } ?: 0

        /**
         * The fixed part is 4 + 8 + 8 + 4 = 24 bytes. For example, if the URI plus the attribute
         * JSON come to 40 characters and creator and savedBy are null, the result is 24 + 40 = 64.
         */
        fun calculateRowSize(state: DocumentStateInfo): Int {
            val uriAndAttrsSize = calculateSizeOfUriAndAttributes(state.docUri, state.attributes)
            val creatorSize = calculateSizeOfJson(CreatorUser.encoder(), state.creator)
            val savedBySize = calculateSizeOfJson(SavedByUser.encoder(), state.savedBy)

            return Int.SIZE_BYTES + // xxxx actionHistoryLength
                   Int.SIZE_BYTES * 2 + // xxxx xxxx modifiedAt
                   Long.SIZE_BYTES + // xxxx xxxx size
                   Int.SIZE_BYTES + // xxxx role
                   uriAndAttrsSize +
                   creatorSize +
                   savedBySize
        }
    }
}
