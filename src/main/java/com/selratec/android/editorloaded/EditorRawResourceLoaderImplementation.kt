package com.selratec.android.editorloaded

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Success
import com.selratec.android.kotlinandroidmodel.CoroutineFileWriter
import com.selratec.android.sharedmodel.lucidresult.Unknown
import kotlin.coroutines.cancellation.CancellationException

class EditorRawResourceLoaderImplementation(private val coroutineFileWriter: CoroutineFileWriter) : EditorRawResourceLoader {
    override suspend fun loadViewer(isViewer: Boolean): PossibleResult<String> {
        // Any exception from reading the raw resource becomes Failure(Unknown), so callers never
        // see a throw from this method, except cancellation, which is passed on.
        try {
            // The compiled viewer is loaded regardless of isViewer
            val resourceId = R.raw.compiled_viewer
            return Success(coroutineFileWriter.loadRawStringResource(resourceId))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) { return Failure(Unknown(e)) }
    }
}
