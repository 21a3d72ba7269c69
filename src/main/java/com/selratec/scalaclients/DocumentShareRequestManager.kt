package com.selratec.scalaclients

import com.selratec.android.databasemodel.Document
import com.selratec.android.sharedmodel.lucidresult.LucidError
import scala.concurrent.Future
import scala.util.Either
import scala.util.Right

/** Whether a document must be given a name before it is shared: true while it has no title. */
class DocumentShareRequestManager {
    fun fetchNameDocBeforeShare(document: Document): Future<Either<LucidError, Boolean>> =
        Future.successful(Right(document.title.isNullOrBlank()))
}
