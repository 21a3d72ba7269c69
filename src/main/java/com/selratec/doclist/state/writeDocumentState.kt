/*
 * Stores a document's state by streaming the input into its state file through the file writer's
 * atomic write.
 */
package com.selratec.doclist.state

import com.selratec.android.network.Resource
import com.selratec.android.sharedmodel.lucidresult.LucidResult
import java.io.InputStream

internal suspend fun DocumentStateInfoStore.writeDocumentState(document: Resource, stateInputStream: InputStream): LucidResult<Unit> =
    fileWriter.writeAtomicFileFromInput(docStateFilename(document.docId()), "DocumentState", stateInputStream)
