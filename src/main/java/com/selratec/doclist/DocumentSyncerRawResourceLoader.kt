package com.selratec.doclist

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Success
import com.selratec.android.basekotlin.extensions.toFuture
import com.selratec.android.kotlinandroidmodel.CoroutineFileWriter
import com.selratec.android.sharedmodel.lucidresult.Unknown
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import scala.concurrent.Future
import scala.concurrent.Promise

/**
 * Loads run on applicationScope, so they are not tied to the lifetime of whoever requested them.
 */
class DocumentSyncerRawResourceLoader(private val coroutineFileWriter: CoroutineFileWriter, private val applicationScope: CoroutineScope) {

    /**
     * Any exception while reading the raw resource is returned as Failure(Unknown) rather than
     * thrown, except cancellation, which is passed on.
     */
    suspend fun loadDocSyncer(): PossibleResult<String> = try {
        Success(coroutineFileWriter.loadRawStringResource(R.raw.compiled_syncer))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Failure(Unknown(e))
    }

    /**
     * Loads the document syncer on the application scope and exposes the result as a future completed
     * through the given promise.
     */
    fun loadDocumentSyncerFuture(promise: Promise<PossibleResult<String>>): Future<PossibleResult<String>> =
        applicationScope.async { loadDocSyncer() }.toFuture(promise)
}
