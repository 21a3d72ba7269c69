/*
 * Implements RefreshDocumentListDatabases on AppDatabase by sending each call to the document,
 * folder entry or template DAO. Every method wraps its DAO call in the same try/catch: a normal
 * return becomes Success and any Exception becomes Failure(Unknown(e)). Callers therefore see
 * errors only through the returned value and never as a throw.
 */
package com.selratec.doclist

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Success
import com.selratec.android.databasemodel.AppDatabase
import com.selratec.android.databasemodel.Document
import com.selratec.android.databasemodel.FolderEntry
import com.selratec.android.databasemodel.Template
import com.selratec.android.network.Resource
import com.selratec.android.sharedmodel.lucidresult.Unknown

class RefreshDocumentListDatabasesImplementation(private val appDatabase: AppDatabase) : RefreshDocumentListDatabases {

    override suspend fun replaceAllDocuments(documents: Array<Document>): PossibleResult<Unit> =
            try {
                // Success is built only after replaceAll returns, so an exception thrown inside it
                // yields Failure instead.
                appDatabase.documentDao().replaceAll(documents)
                Success(Unit)
            } catch (e: Exception) {
                Failure(Unknown(e))
            }

    override suspend fun replaceAllFolderEntries(folderEntries: Array<FolderEntry>): PossibleResult<Unit> =
            try {
                appDatabase.folderEntryDao().replaceAll(folderEntries)
                Success(Unit)
            } catch (e: Exception) {
                Failure(Unknown(e))
            }

    override suspend fun replaceAllTemplates(templates: Array<Template>): PossibleResult<Unit> =
            try {
                appDatabase.templateDao().replaceAll(templates)
                Success(Unit)
            } catch (e: Exception) {
                Failure(Unknown(e))
            }

    override suspend fun updateDocument(document: Document): PossibleResult<Unit>  =
            try {
                // Uses the DAO's suspending update for a single document rather than replacing the
                // whole table.
                appDatabase.documentDao().suspendUpdate(document)
                Success(Unit)
            } catch (e: Exception) {
                Failure(Unknown(e))
            }

    override suspend fun containsDocument(resource: Resource<Document>): PossibleResult<Boolean> =
            try {
                // The Boolean from exists goes back as is inside Success. False means no match,
                // while a database error gives Failure rather than false.
                Success(appDatabase.documentDao().exists(resource))
            } catch (e: Exception) {
                Failure(Unknown(e))
            }
}
