/*
 * Awaits every deferred result and returns the first Failure's error, or Success(Unit), which
 * includes the empty case.
 */
package com.selratec.android.basekotlin

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll

suspend fun <T> Collection<Deferred<PossibleResult<T>>>.awaitAllResults() : PossibleResult<Unit> =
    awaitAll().firstOrNull { it is Failure }?.let { Failure((it as Failure<*>).err) } ?: Success(Unit)
