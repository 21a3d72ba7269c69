/*
 * Room DAO over document_state_info that sums stored sizes, looks up single rows, updates roles,
 * deletes rows and inserts rows by replacement. cleanup evicts rows in ascending modified_at order
 * until the summed size_on_disk is no more than a byte budget, and returns the URIs it deleted so
 * that callers can act on them.
 */
package com.selratec.android.databasemodel

import androidx.annotation.WorkerThread
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.selratec.android.basekotlin.Roles
import com.selratec.android.network.CreatorUser
import com.selratec.android.network.Resource

import org.joda.time.DateTime

@Dao
@Suppress("FunctionOnlyReturningConstant", "NoBlankLineBeforeRbrace")
abstract class DocumentStateInfoDao {
    @Query("SELECT sum(size_on_disk) FROM document_state_info")
    abstract suspend fun sizeSuspend(): Long
    @Query("SELECT sum(size_on_disk) FROM document_state_info")
    @WorkerThread
    abstract fun size(): Long

    @Query("SELECT * FROM document_state_info WHERE doc_uri = :doc")
    abstract suspend fun find(doc: Resource<Document>): DocumentStateInfo?
    @Query("SELECT size_on_disk FROM document_state_info WHERE doc_uri = :doc")
    abstract suspend fun sizeOf(doc: Resource<Document>): Long?
    @Query("SELECT role FROM document_state_info INNER JOIN document ON document_state_info.doc_uri = document.uid WHERE doc_uri = :doc")
    abstract fun roleForDocument(doc: Resource<Document>): Roles?
    @Query("SELECT date(modified_at, 'unixepoch') as modified_at_date FROM document_state_info ORDER BY modified_at_date ASC LIMIT 1")
    abstract fun oldestDocDate(): DateTime?
    @Query("SELECT doc_uri, size_on_disk FROM document_state_info ORDER BY modified_at ASC LIMIT 1")
    abstract suspend fun oldestDocUriAndSize(): DocumentUriAndSize?

    @Query("UPDATE document_state_info SET role = :role WHERE doc_uri = :doc")
    abstract suspend fun updateRole(doc: Resource<Document>, role: Roles)
    @Query("UPDATE document_state_info SET role = :role, creator = :creator WHERE doc_uri = :doc")
    abstract suspend fun updateRoleAndCreator(
        doc: Resource<Document>,
        role: Roles,
        creator: CreatorUser?
    )

    @Query("DELETE FROM document_state_info WHERE doc_uri = :doc")
    abstract suspend fun deleteSingleDoc(doc: Resource<Document>)

    @Query("DELETE FROM document_state_info")
    abstract suspend fun deleteAll()

    /**
     * With REPLACE, inserting a doc_uri that already exists overwrites the existing row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertSuspend(docStateInfo: DocumentStateInfo)

    @WorkerThread
    suspend open fun cleanup(maxBytes: Long): List<Resource<Document>> {
        // Starts from the table's current total and an empty list of evicted URIs.
        return cleanupRecursive(sizeSuspend(), maxBytes, listOf<Resource<Document>>())
    }

    @Transaction
    @WorkerThread
    internal tailrec suspend fun cleanupRecursive(
            size: Long,
            maxDBsize: Long,
            acc: List<Resource<Document>>
    ): List<Resource<Document>> {
        // For example, with size 1000, a limit of 600 and oldest rows of 300 and 200, two rows are
        // evicted (1000 → 700 → 500) and both URIs are returned.
        return if (size > maxDBsize) {
            val docUriAndSize = oldestDocUriAndSize()
            // A null result means the table is empty, so the URIs collected so far are returned
            // even if the size is still over the limit.
            if (docUriAndSize != null) {
                deleteSingleDoc(docUriAndSize.docUri)
                // Subtracts the stored size of the deleted row instead of summing the table again,
                // and the tail call keeps the stack flat.
                cleanupRecursive(size - docUriAndSize.size, maxDBsize, acc + docUriAndSize.docUri)
            } else {
                acc
            }
        } else {
            acc
        }
    }
}
