/*
 * Suspending operations on the local document, folder entry and template tables. Each one reports
 * success or failure as a PossibleResult.
 */
package com.selratec.doclist

import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.databasemodel.Document
import com.selratec.android.databasemodel.FolderEntry
import com.selratec.android.databasemodel.Template
import com.selratec.android.network.Resource

interface RefreshDocumentListDatabases {
    /**
     * Passes the whole array to the document DAO's replaceAll in one call.
     */
    suspend fun replaceAllDocuments(documents: Array<Document>): PossibleResult<Unit>
    suspend fun replaceAllFolderEntries(folderEntries: Array<FolderEntry>): PossibleResult<Unit>
    suspend fun replaceAllTemplates(templates: Array<Template>): PossibleResult<Unit>
    suspend fun updateDocument(document: Document): PossibleResult<Unit>
    suspend fun containsDocument(resource: Resource<Document>): PossibleResult<Boolean>
}
