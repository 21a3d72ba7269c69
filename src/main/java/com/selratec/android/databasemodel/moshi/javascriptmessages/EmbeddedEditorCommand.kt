/*
 * Sealed base class with no members, extended by AppInstantiated and EditorFinishedLoading.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

sealed class EmbeddedEditorCommand
