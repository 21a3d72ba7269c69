package com.selratec.doclist.state

import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.databasemodel.Document
import com.selratec.android.network.Resource
import scala.concurrent.Future
import scala.concurrent.Promise

/**
 * Abstracts interface of removing cached file.
 */
interface DeleteDocumentStateInfo {

    /**
     * Asynchronously deletes the cached file (if exists) and returns a future with the
     * action completion of the delete.
     *
     * @param resource - resource of the document whose cached state is deleted
     * @param promise - promise the returned future is tied to, will be completed with success or failure
     * @return Future with status on whether the file is deleted
     */
    fun deleteSingleCachedDocumentStateFuture(
            resource: Resource<Document>,
            promise: Promise<PossibleResult<Unit>>
    ) : Future<PossibleResult<Unit>>

    /**
     * Asynchronously deletes all the cached files (if exist) and returns a future with the
     * action completion of the delete.
     *
     * @param promise - promise the returned future is tied to, will be completed with success or failure
     * @return Future with status on whether the file is deleted
     */
    fun deleteAllDocumentStateInfoFuture(
            promise: Promise<PossibleResult<Unit>>
    ) : Future<PossibleResult<Unit>>

}
