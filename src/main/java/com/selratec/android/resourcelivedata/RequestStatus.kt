package com.selratec.android.resourcelivedata

import com.selratec.android.sharedmodel.lucidresult.LucidError

/** Where a resource's request stands, as its LiveData reports it. */
sealed class RequestStatus<T>

class RequestLoading<T> : RequestStatus<T>()

class RequestSuccess<T>(private val result: T) : RequestStatus<T>() {
    fun result(): T = result
}

class RequestFailure<T>(private val error: LucidError) : RequestStatus<T>() {
    fun error(): LucidError = error
}
