/*
 * Room queries over Docs joined to Folders. They return live lists of a user's own, shared,
 * per-folder and deleted documents, and offer bulk replacement, updates and an existence check.
 */
package com.selratec.android.databasemodel

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.selratec.android.kotlinmodel.MoveFileSystemDocument
import com.selratec.android.kotlinmodel.TrashDocument
import com.selratec.android.network.Resource
import com.selratec.android.network.model.User

@Dao
abstract class DocumentDao {
    /**
     * Delete and insert run in one transaction, so a failed insert, such as a duplicate key under
     * the default abort rule, rolls back the delete too.
     */
    @Transaction
    open suspend fun replaceAll(documents: Array<Document>) {
        suspendDeleteAll()
        suspendInsert(documents)
    }

    @Query("DELETE FROM Docs")
    abstract suspend fun suspendDeleteAll()

    @Query("DELETE FROM Docs")
    abstract fun deleteAll()

    @Insert
    @JvmSuppressWildcards
    abstract suspend fun suspendInsert(documents: Array<Document>)

    /**
     * The LEFT JOIN keeps documents that have no folder, with null folder columns; only rows owned
     * by user and not deleted are listed.
     */
    @Query(
        """
        SELECT
            ${Document.TABL_NAME}.*
            , ${FolderEntry.TABL_NAME}.*
        FROM Docs LEFT JOIN Folders
        ON Docs.${FolderEntry.FOLDER_URI} = Folders.${FolderEntry.RESOURCE_ID}
        WHERE :user = ${Document.OWNERS}
            AND ${Document.DELETED} IS NULL
        ORDER BY ${Document.TITLE} COLLATE NOCASE ASC
        """
    )
    abstract fun myDocumentsMoveDocs(user: Resource<User>): LiveData<Array<MoveFileSystemDocument>>

    /**
     * Shared means the owner value differs from user and the document is not deleted.
     */
    @Query(
        """
        SELECT
            ${Document.TABL_NAME}.*
            , ${FolderEntry.TABL_NAME}.*
        FROM Docs LEFT JOIN Folders
        ON Docs.${FolderEntry.FOLDER_URI} = Folders.${FolderEntry.RESOURCE_ID}
        WHERE :user != ${Document.OWNERS}
            AND ${Document.DELETED} IS NULL
        ORDER BY ${Document.TITLE} COLLATE NOCASE ASC
        """
    )
    abstract fun sharedDocuments(user: Resource<User>): LiveData<Array<Document>>

    /**
     * The INNER JOIN drops documents without a folder; the rows kept are documents whose folder's
     * own parent folder_uri equals folder.
     */
    @Transaction
    @Query(
        """
        SELECT
            ${Document.TABL_NAME}.*
            , ${FolderEntry.TABL_NAME}.*
        FROM Docs INNER JOIN Folders
        ON Docs.${FolderEntry.FOLDER_URI} = Folders.${FolderEntry.RESOURCE_ID}
        WHERE Docs.${FolderEntry.FOLDER_URI} = Folders.${FolderEntry.RESOURCE_ID}
            AND Folders.${FolderEntry.FOLDER_URI} = :folder
        ORDER BY Docs.${Document.TITLE} COLLATE NOCASE ASC
        """
    )
    abstract fun documentInMoveFolder(folder: Resource<FolderEntry>): LiveData<Array<MoveFileSystemDocument>>

    /**
     * Documents with a non-null deleted value are listed as trash, again only for the owning user.
     */
    @Query(
        """
        SELECT
            ${Document.TABL_NAME}.*
            , ${FolderEntry.TABL_NAME}.*
        FROM Docs LEFT JOIN Folders
        ON Docs.${FolderEntry.FOLDER_URI} = Folders.${FolderEntry.RESOURCE_ID}
        WHERE :user = ${Document.OWNERS}
            AND ${Document.DELETED} IS NOT NULL
        ORDER BY ${Document.TITLE} COLLATE NOCASE ASC
        """
    )
    abstract fun deletedDocuments(user: Resource<User>): LiveData<Array<TrashDocument>>

    @Update
    abstract fun update(document: Document)

    @Update
    abstract suspend fun suspendUpdate(document: Document)

    /**
     * EXISTS yields 0 or 1, which Room maps to the Boolean.
     */
    @Query("""SELECT EXISTS(SELECT 1 FROM Docs WHERE ${Document.RESOURCE_ID} = :docUri)""")
    abstract suspend fun exists(docUri: Resource<Document>): Boolean
}
