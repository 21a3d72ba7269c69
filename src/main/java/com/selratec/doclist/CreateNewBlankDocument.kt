/*
 * Parcelable request to create an empty document; the nullable folder makes a target folder
 * optional.
 */
package com.selratec.doclist

import com.selratec.android.databasemodel.FolderEntry
import com.selratec.android.network.Resource
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CreateNewBlankDocument(
    val folder: Resource<FolderEntry>?
) : CreateDocumentInfo()
