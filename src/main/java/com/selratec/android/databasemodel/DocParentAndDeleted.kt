/*
 * Groups a document resource with its optional parent folder resource and deleted value.
 */
package com.selratec.android.databasemodel

import com.selratec.android.network.Resource

class DocParentAndDeleted(
        val uri: Resource<Document>,
        val parent: Resource<FolderEntry>?,
        val deleted: String?
)
