package com.selratec.android.basekotlin.extensions

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking

import scala.concurrent.Future
import scala.concurrent.Promise

/**
 * Completes [promise] with the result or failure of this [Deferred] and returns its future.
 */
@Suppress("OPT_IN_USAGE")
fun <A> Deferred<A>.toFuture(promise: Promise<A>): Future<A> {
    // The handler gets null only on normal completion; cancellation or failure arrives as the
    // throwable.
    this.invokeOnCompletion {
        if (it == null) {
            // await returns immediately here since completion already happened; try* tolerates an
            // already completed promise.
            runBlocking { promise.trySuccess(this@toFuture.await()) }
        } else {
            promise.tryFailure(it)
        }
    }
    return promise.future()
}
