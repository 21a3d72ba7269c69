/*
 * Contract for building an Intent from a context, an edit URL, and an optional document id and
 * Document.
 */
package com.selratec.productintents

import android.content.Context
import android.content.Intent

import com.selratec.android.databasemodel.Document

interface CreateEditorIntentPublicInterface {
    fun getIntentFromEmbeddedDocumentList(
        context: Context,
        documentEditUrl: String,
        documentId: String?,
        document: Document?
    ): Intent
}
