/*
 * Runs Moshi parsing of a String or BufferedSource through safeJsonWrapper, turning a null result
 * or a thrown exception into Failure instead of letting either escape.
 */
package com.selratec.android.basekotlin.extensions

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Success
import com.selratec.android.sharedmodel.lucidresult.MoshiJsonError
import com.selratec.android.sharedmodel.lucidresult.MoshiJsonExceptionError
import com.squareup.moshi.JsonAdapter
import okio.BufferedSource

fun <T> JsonAdapter<T>.safeFromJson(json: String): PossibleResult<T> {
    return safeJsonWrapper {
        this.fromJson(json)
    }
}

fun <T> JsonAdapter<T>.safeFromJson(json: BufferedSource): PossibleResult<T> {
    return safeJsonWrapper {
        this.fromJson(json)
    }
}

private fun <T : Any?> safeJsonWrapper(fn: () -> T?): PossibleResult<T> {
    return try {
        // A null parse, as for the JSON literal null, becomes Failure(MoshiJsonError).
        fn()?.let {
            Success(it)
        } ?: Failure(MoshiJsonError("null Json"))
    } catch (e: Exception) {
        Failure(MoshiJsonExceptionError(e))
    }
}
