package com.selratec.android.databasemodel

import com.selratec.android.basekotlin.OptionHelpers
import com.selratec.android.kotlinmodel.FileSystemDocument

/** Holds a document and, optionally, the folder the document is in. */
data class DocumentAndOptionalFolderEntry(
    val doc: Document,
    val folder: FolderEntry?
) {
    /**
     * A null folder becomes an empty option.
     */
    fun toFileSystemDocument(): FileSystemDocument =
        FileSystemDocument(doc, OptionHelpers.fromNullable(folder))
}
