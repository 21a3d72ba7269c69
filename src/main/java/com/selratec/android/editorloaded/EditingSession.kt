/*
 * Callback signalling that editing of a document has ended.
 */
package com.selratec.android.editorloaded

public interface EditingSession {
    public fun finishedEditingDocument(documentId: String?)
}
