/*
 * Moves stored document and folder rows from one domain and subdomain to another.
 * migrateDocumentList runs the document update and then the folder update in one Room transaction,
 * so a failure in either rolls back both.
 */
package com.selratec.android.databasemodel

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

@Dao
abstract class DocsListMigrationDao {
    @Transaction
    open suspend fun migrateDocumentList(
        oldDomain: String,
        newDomain: String,
        oldSubdomain: String,
        newSubdomain: String
    ) {
        migrateDocuments(oldDomain, newDomain, oldSubdomain, newSubdomain)
        migrateFolderEntries(oldDomain, newDomain, oldSubdomain, newSubdomain)
    }

    /**
     * REPLACE changes every occurrence of oldDomain inside the domain value, not only an exact
     * match, while the subdomain changes only when it equals oldSubdomain exactly.
     */
    @Query(
        """
UPDATE Docs SET
    ${Document.DOMAIN} = REPLACE(${Document.DOMAIN}, :oldDomain, :newDomain),
    ${Document.SUBDOMAIN} = CASE WHEN
        ${Document.SUBDOMAIN} = :oldSubdomain
        THEN :newSubdomain
        ELSE ${Document.SUBDOMAIN} END
    """
    )
    protected abstract suspend fun migrateDocuments(
        oldDomain: String,
        newDomain: String,
        oldSubdomain: String,
        newSubdomain: String
    )

    /**
     * Folders change only their subdomain, and only on an exact match with oldSubdomain.
     */
    @Query(
        """
UPDATE Folders SET ${FolderEntry.SUBDOMAIN} = :newSubdomain
    WHERE ${FolderEntry.SUBDOMAIN} = :oldSubdomain
    """
    )
    protected abstract suspend fun migrateFolderEntries(
        oldDomain: String, newDomain: String, oldSubdomain: String, newSubdomain: String
    )
}
