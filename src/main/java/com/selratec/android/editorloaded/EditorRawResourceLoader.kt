package com.selratec.android.editorloaded

import com.selratec.android.basekotlin.PossibleResult

/**
 * Loads the standard pieces of the App Editor HTML
 */
interface EditorRawResourceLoader {
    /**
     * Returns the editor HTML as a string, or a Failure when the resource cannot be read.
     */
    suspend fun loadViewer(isViewer: Boolean): PossibleResult<String>
}
