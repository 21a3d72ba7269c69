/*
 * Replaces oldDomain with newDomain wherever it occurs inside the doc_uri of every stored change
 * set.
 */
package com.selratec.android.databasemodel

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

@Dao
abstract class DocumentChangesMigrationDao {
    @Transaction
    @Query(
        """
UPDATE DocumentChanges SET ${DocumentChanges.INT_COL_DOC_URI} = REPLACE(
    ${DocumentChanges.INT_COL_DOC_URI},
    :oldDomain,
    :newDomain
)
    """
    )
    abstract suspend fun migrateDomainOfDocumentChanges(
        oldDomain: String, newDomain: String
    )
}
