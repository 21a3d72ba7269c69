/*
 * Parcelable request to create a document as a copy of docUri, titled docTitle, with an optional
 * target folder.
 */
package com.selratec.doclist

import com.selratec.android.databasemodel.Document
import com.selratec.android.databasemodel.FolderEntry
import com.selratec.android.network.Resource
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CreateNewFromDuplicateDocument(
    val folder: Resource<FolderEntry>?,
    val docUri: Resource<Document>,
    val docTitle: String
) : CreateDocumentInfo()
