/*
 * Room DAO that reads every document state row, or replaces the whole table with a given array by
 * deleting first and then inserting.
 */
package com.selratec.android.databasemodel

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Suppress("NoBlankLineBeforeRbrace")
@Dao
abstract class DocumentStateInfoMigrationDao {
    @Query("select * from document_state_info")
    abstract suspend fun allDocumentStateInfo(): Array<DocumentStateInfo>

    @Insert
    protected abstract suspend fun insertAll(docStateInfos: Array<DocumentStateInfo>)

    @Query("delete from document_state_info")
    protected abstract suspend fun deleteAll()

    /**
     * Duplicate doc_uri values in the array conflict under the default insert strategy.
     */
    open suspend fun migrateAll(docInfos: Array<DocumentStateInfo>) {
        deleteAll()
        insertAll(docInfos)
    }
}
