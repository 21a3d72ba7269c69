/*
 * Parcelable request to create a document from templateUri, carrying templateName, with an
 * optional target folder.
 */
package com.selratec.doclist

import com.selratec.android.databasemodel.Document
import com.selratec.android.databasemodel.FolderEntry
import com.selratec.android.network.Resource
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CreateNewTemplateDocument(
    val folder: Resource<FolderEntry>?,
    val templateUri: Resource<Document>,
    val templateName: String
) : CreateDocumentInfo()
