/*
 * Stores, reads and deletes document change sets. getDocumentChanges first lists the id, length
 * and creation time of each matching row in id order. It loads runs of small rows with LIMIT
 * queries and reads each row over 2,000,000 characters separately, in SUBSTR chunks, keeping the
 * overall order. The other queries list documents that have changes and delete rows by revision,
 * by user or all at once.
 */
package com.selratec.android.databasemodel

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction

import com.selratec.android.network.FullyEscapedJsonString
import com.selratec.android.network.Resource

import org.joda.time.DateTime

@Dao
abstract class DocumentChangesDao {

    /**
     * The transaction keeps the info list and the later reads on one consistent snapshot.
     */
    @Transaction
    open fun getDocumentChanges(
        userId: Long,
        docUri: Resource<Document>,
        committed: Boolean
    ): Array<LocalChanges> {
        val infos = getLoadLocalChangesInfo(userId, docUri, committed)
        val result = ArrayList<LocalChanges>(infos.size)
        // Counts the consecutive small rows seen since the last large row; these are loaded
        // together in one query.
        var limitCount = 0
        for (info in infos) {
            // Example: sizes 10, 3,000,000, 20 and 30. At the large row, limitCount is 1 and
            // result is empty, so one small row loads, then the large one. After the loop,
            // limitCount is 2 and result.size is 2, so the last two rows load after the large
            // row's created time.
            if (info.size > 2_000_000) {
                result.addAll(
                    loadSmallChanges(
                        userId,
                        docUri,
                        committed,
                        limitCount,
                        result.size,
                        infos
                    )
                )
                limitCount = 0
                // Appended only after the small rows before it, so result follows the info order.
                result.add(getLongLocalChanges(info.id, info.size))
            } else {
                limitCount++
            }
        }
        // Flushes the small rows that come after the last large row, or all rows when none is
        // large.
        result.addAll(
            loadSmallChanges(
                userId,
                docUri,
                committed,
                limitCount,
                result.size,
                infos
            )
        )
        return result.toTypedArray()
    }

    @Insert
    abstract fun insert(changes: DocumentChanges)

    /**
     * Removes every change set of one document whose base revision is at or below baseRevision.
     */
    @Query(
        """
        DELETE FROM DocumentChanges WHERE user_id = :userId AND ${DocumentChanges.INT_COL_DOC_URI} = :docUri AND
        committed = :committed AND base_revision <= :baseRevision
        """
    )
    abstract fun deleteDocumentChanges(
        userId: Long,
        docUri: Resource<Document>,
        committed: Boolean,
        baseRevision: Long
    )

    /**
     * GROUP BY doc_uri returns one row per document with uncommitted changes; SQLite takes the
     * bare id and user_id from one row of each group.
     */
    @Query(
        """
        SELECT ${DocumentChanges.INT_COL_ID}
            , ${DocumentChanges.INT_COL_DOC_URI}
            , ${DocumentChanges.INT_COL_USER_ID}
        FROM DocumentChanges
        WHERE user_id = :userId AND committed = 0
        GROUP BY ${DocumentChanges.INT_COL_DOC_URI}
        ORDER BY ${DocumentChanges.INT_COL_ID}
        """
    )
    abstract fun getDocumentsWithUncommittedChanges(userId: Long): Array<DocUri>

    @Query("""
    SELECT ${DocumentChanges.INT_COL_ID}
        , ${DocumentChanges.INT_COL_DOC_URI}
        , ${DocumentChanges.INT_COL_USER_ID}
    FROM DocumentChanges
    WHERE committed = 0
    GROUP BY ${DocumentChanges.INT_COL_DOC_URI}
    ORDER BY ${DocumentChanges.INT_COL_ID}
    """)
    /**
     * The same listing across all users, re-emitted as LiveData whenever the table changes.
     */
    abstract fun getDocumentsWithUncommittedChangesLiveData(): LiveData<Array<DocUri>>

    @Query(
        """
        SELECT ${DocumentChanges.INT_COL_ID}
            , ${DocumentChanges.INT_COL_DOC_URI}
            , ${DocumentChanges.INT_COL_USER_ID}
        FROM DocumentChanges
        WHERE user_id = :userId
        GROUP BY ${DocumentChanges.INT_COL_DOC_URI}
        ORDER BY ${DocumentChanges.INT_COL_ID}
        """
    )
    abstract fun getDocumentsWithChanges(userId: Long): Array<DocUri>

    @Query(
        """
        DELETE FROM DocumentChanges
        WHERE user_id = :userId
        """
    )
    abstract fun deleteAllDocumentChangesForUser(userId: Long)

    @Query("DELETE FROM DocumentChanges")
    abstract fun deleteAll()

    /**
     * size is the LENGTH of the changes text, in characters, which decides the large or small
     * split above.
     */
    @Query(
        """
        SELECT ${DocumentChanges.INT_COL_ID}, LENGTH(${DocumentChanges.INT_COL_CHANGES}) AS size,
            ${DocumentChanges.INT_COL_CREATED} AS create_time
        FROM DocumentChanges
        WHERE user_id = :userId AND doc_uri = :docUri AND committed = :committed
        ORDER BY ${DocumentChanges.INT_COL_ID}
        """
    )
    protected abstract fun getLoadLocalChangesInfo(
        userId: Long,
        docUri: Resource<Document>,
        committed: Boolean
    ): Array<LoadLocalChangesInfo>

    /**
     * Orders by created, while the info list is ordered by id.
     */
    @Query("""
        SELECT ${DocumentChanges.INT_COL_CHANGES} FROM DocumentChanges
        WHERE user_id = :userId AND doc_uri = :docUri AND committed = :committed
        ORDER BY created LIMIT :limit
        """
    )
    protected abstract fun getLimitedDocumentChanges(
        userId: Long,
        docUri: Resource<Document>,
        committed: Boolean,
        limit: Int
    ): Array<LocalChanges>

    /**
     * Only rows created strictly after date are returned, so the run starts after the row whose
     * time is passed in.
     */
    @Query(
        """
        SELECT ${DocumentChanges.INT_COL_CHANGES} FROM DocumentChanges
        WHERE user_id = :userId AND doc_uri = :docUri AND committed = :committed
            AND created > :date
        ORDER BY created LIMIT :limit
        """
    )
    protected abstract fun getLimitedDocumentChangesWithDate(
        userId: Long, docUri: Resource<Document>, committed: Boolean, date: DateTime, limit: Int
    ): Array<LocalChanges>

    @Query(
        """
        SELECT SUBSTR(${DocumentChanges.INT_COL_CHANGES}, :start, :count)
        FROM DocumentChanges
        WHERE id = :id
        """
    )
    /**
     * SUBSTR positions start at 1, so the chunk loop below starts at 1.
     */
    protected abstract fun getPartialDocChanges(id: Int, start: Int, count: Int): String

    private fun loadSmallChanges(
        userId: Long,
        docUri: Resource<Document>,
        committed: Boolean,
        limitCount: Int,
        finishedChanges: Int,
        infos: Array<LoadLocalChangesInfo>
    ): Array<LocalChanges> {
        // A run of zero small rows returns an empty array without a query.
        if (limitCount > 0) {
            // finishedChanges is result.size, which equals the number of rows already handled, so
            // infos[finishedChanges - 1] is the row just before this run and its created time
            // bounds the query.
            return if (finishedChanges > 0) {
                getLimitedDocumentChangesWithDate(
                    userId,
                    docUri,
                    committed,
                    infos[finishedChanges - 1].created,
                    limitCount
                )
            } else {
                getLimitedDocumentChanges(
                    userId,
                    docUri,
                    committed,
                    limitCount
                )
            }
        }
        return emptyArray()
    }

    // Reads one large change set in chunks of 2,000,000 characters.
    private fun getLongLocalChanges(id: Int, size: Int): LocalChanges {
        // Pre-sized to the known length, so appending the chunks does not grow the buffer.
        val builder = StringBuilder(size)
        // Example: size 4,500,000 gives starts 1, 2,000,001 and 4,000,001, so three reads, the
        // last returning 500,000 characters.
        for (i in 1..size step 2_000_000) {
            builder.append(
                getPartialDocChanges(id, i, 2_000_000)
            )
        }
        return LocalChanges(
            changes = FullyEscapedJsonString(builder.toString())
        )
    }

    companion object {
    }
}
