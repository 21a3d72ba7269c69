/*
 * Declares one suspending call that yields editor dependencies or a failure.
 */
package com.selratec.jsdownload

import com.selratec.android.basekotlin.PossibleResult

interface EditorFileManager {
    suspend fun editorDependencies(): PossibleResult<EditorDependencies>
}
