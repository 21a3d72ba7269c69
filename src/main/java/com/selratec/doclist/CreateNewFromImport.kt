/*
 * Parcelable request to create a document from content at importUri, with an optional target
 * folder.
 */
package com.selratec.doclist

import android.net.Uri
import com.selratec.android.databasemodel.FolderEntry
import com.selratec.android.network.Resource
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CreateNewFromImport(
    val folder: Resource<FolderEntry>?,
    val importUri: Uri
) : CreateDocumentInfo()
