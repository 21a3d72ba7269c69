package com.selratec.android.sharedmodel.lucidresult

import scala.concurrent.ExecutionContext
import scala.concurrent.Future
import scala.runtime.AbstractFunction1
import scala.util.Either
import scala.util.Left
import scala.util.Try

fun interface KotlinLucidResultCallback<A> {
    fun onResult(result: Either<LucidError, A>)
}

object LucidResult {
    /** Calls the callback exactly once, when the future completes; a failed future becomes Unknown. */
    fun <A> convertToCallback(future: Future<Either<LucidError, A>>, callback: KotlinLucidResultCallback<A>) {
        future.onComplete(object : AbstractFunction1<Try<Either<LucidError, A>>, Unit>() {
            override fun apply(result: Try<Either<LucidError, A>>) {
                callback.onResult(if (result.isSuccess) result.get() else Left(Unknown(result.failed().get())))
            }
        }, ExecutionContext.`Implicits$`.`MODULE$`.global())
    }
}
