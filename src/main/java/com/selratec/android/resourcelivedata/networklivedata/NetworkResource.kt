package com.selratec.android.resourcelivedata.networklivedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selratec.android.basekotlin.LucidApi
import com.selratec.android.basekotlin.Success
import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.extensions.toFuture
import com.selratec.android.clients.get
import com.selratec.android.network.Resource
import com.selratec.android.resourcelivedata.RequestFailure
import com.selratec.android.resourcelivedata.RequestLoading
import com.selratec.android.resourcelivedata.RequestStatus
import com.selratec.android.resourcelivedata.RequestSuccess
import com.selratec.android.sharedmodel.lucidresult.LucidError
import com.selratec.android.sharedmodel.rest.Getter
import com.selratec.baselogging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import scala.concurrent.Future
import scala.concurrent.Promise
import scala.util.Either
import scala.util.Right

/**
 * A server resource fetched with its getter. fetchKotlinData() always asks the server;
 * fetchKotlinDataPreferCacheToRestartingFailedRequest() answers with the last value fetched from
 * the same URL when there is one. The cache follows the URL, so a resource bound to the current
 * environment never serves another environment's value.
 */
abstract class NetworkResource<T>(
    private val getter: Getter<T, T>,
    private val lucidApi: LucidApi,
    private val logger: Logger
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var cached: Pair<String, T>? = null

    protected abstract fun resource(): Resource<T>

    /** Asks the server, and keeps a value it answers with for the cache. */
    private suspend fun fetch(): PossibleResult<T> {
        val resource = resource()
        val result = resource.get(getter, logger, javaClass.simpleName, lucidApi)
        if (result is Success) synchronized(this) { cached = resource.toString() to result.result }
        return result
    }

    fun fetchKotlinData(): Future<Either<LucidError, T>> =
        scope.async { fetch().toEither() }.toFuture(Promise.apply())

    fun fetchKotlinDataPreferCacheToRestartingFailedRequest(): Future<Either<LucidError, T>> {
        val hit = synchronized(this) { cached }?.takeIf { it.first == resource().toString() }
        return if (hit != null) Future.successful(Right(hit.second)) else fetchKotlinData()
    }

    /** Loading, then the fetched value or the error. */
    fun fetchLiveData(): LiveData<RequestStatus<T>> {
        val data = MutableLiveData<RequestStatus<T>>(RequestLoading())
        scope.launch {
            data.postValue(when (val result = fetch()) {
                is Success -> RequestSuccess(result.result)
                is Failure -> RequestFailure(result.err)
            })
        }
        return data
    }
}
