/*
 * Wraps a value-or-LucidError outcome as Success or Failure and bridges it to Scala's Either and
 * Future. map, flatMap and unwrap act on a Success value and carry a Failure's error through
 * unchanged. fromLucidResult suspends until a Scala Future delivers its Either, then converts it.
 */
package com.selratec.android.basekotlin

import com.selratec.android.sharedmodel.lucidresult.Error
import com.selratec.android.sharedmodel.lucidresult.KotlinLucidResultCallback
import com.selratec.android.sharedmodel.lucidresult.LucidError
import com.selratec.android.sharedmodel.lucidresult.LucidResult
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import scala.concurrent.Future
import scala.util.Either
import scala.util.Left
import scala.util.Right

sealed class PossibleResult<out T> {
    fun toEither(): Either<LucidError, @UnsafeVariance T> = when (this) {
        is Success -> Right(result)
        is Failure -> Left(err)
    }
    fun orNull(): T? = when (this) {
        is Success -> result
        is Failure -> null
    }
    fun <R> map(f: (T) -> R): PossibleResult<R> = when (this) {
        is Success -> Success(f(result))
        is Failure -> Failure(err)
    }
    fun <R> flatMap(f: (T) -> PossibleResult<R>): PossibleResult<R> = when (this) {
        is Success -> f(result)
        is Failure -> Failure(err)
    }
    /**
     * andThen and match are plain aliases of flatMap and unwrap.
     */
    fun <R> andThen(f: (T) -> PossibleResult<R>): PossibleResult<R> = flatMap(f)
    fun <R> unwrap(onSuccess: (T) -> R, onFailure: (LucidError) -> R): R = when (this) {
        is Success -> onSuccess(result)
        is Failure -> onFailure(err)
    }
    fun <R> match(onSuccess: (T) -> R, onFailure: (LucidError) -> R): R = unwrap(onSuccess, onFailure)

    /**
     * Runs the block with the error of a Failure; the result is returned unchanged.
     */
    fun onErr(block: (LucidError) -> Unit): PossibleResult<T> {
        if (this is Failure) block(err)
        return this
    }
    companion object {
        /**
         * Kotlin cannot prove that Right and Left are exhaustive, so the else branch covers any
         * other Either subtype.
         */
        fun <A> fromEither(either: Either<LucidError, A>): PossibleResult<A> = when (either) {
            is Right -> Success(either.b())
            is Left -> Failure(either.a())
            else -> Failure(Error.apply("Scala and Kotlin don't get along"))
        }
        /**
         * Turns null into a Failure carrying an Error, so callers get a LucidError instead of
         * doing a null check.
         */
        fun <A> fromNullable(o: A?): PossibleResult<A> {
            if (o != null) return Success(o)
            else return Failure(Error("null value"))
        }

        /**
         * Suspends the caller until the callback fires, then resumes with the converted Either;
         * the callback must run exactly once, or the second resume throws.
         */
        suspend fun <A> fromLucidResult(future: Future<Either<LucidError, A>>): PossibleResult<A> = suspendCoroutine { cont ->
            LucidResult.convertToCallback(future, KotlinLucidResultCallback<A> { either ->
                cont.resume(fromEither(either))
            })
        }
    }
}

/** Recovers a Failure with [f]; a Success passes through. */
fun <T> PossibleResult<T>.mapFailure(f: (LucidError) -> PossibleResult<T>): PossibleResult<T> = when (this) {
    is Success -> this
    is Failure -> f(err)
}
