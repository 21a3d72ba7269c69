/*
 * Wraps OkHttp requests built from a Resource as suspending calls that return PossibleResult. Each
 * verb extension asks the resource to prepare a Call, then passes it to executeSuspended along
 * with a parser for that verb. executeSuspended enqueues the call and suspends until OkHttp calls
 * back. Every HTTP response goes through handleTokenResponse before it is parsed. An IOException
 * becomes a NetworkError, and cancelling the coroutine cancels the call. The top-level functions
 * take the resource as a plain parameter and delegate to the matching extension.
 */
package com.selratec.android.clients

import com.selratec.android.basekotlin.LucidApi
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.network.Resource
import com.selratec.android.sharedmodel.lucidresult.LucidError
import com.selratec.android.sharedmodel.lucidresult.NetworkError
import com.selratec.android.sharedmodel.rest.Getter
import com.selratec.android.sharedmodel.rest.HttpResponse
import com.selratec.android.sharedmodel.rest.HttpWritable
import com.selratec.android.sharedmodel.rest.Patcher
import com.selratec.android.sharedmodel.rest.Poster
import com.selratec.android.sharedmodel.rest.Putter
import com.selratec.android.sharedmodel.rest.Deleter
import com.selratec.baselogging.Logger
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import scala.util.Either
import scala.util.Left

/**
 * The parser runs inside OkHttp's callback, not in the caller's coroutine context. Its Either
 * result is converted by PossibleResult.fromEither once the coroutine resumes.
 */
suspend fun <A, RESPONSE> Resource<A>.executeSuspended(
    call: Call, parser: (Response) -> Either<LucidError, RESPONSE>
): PossibleResult<RESPONSE> =
    PossibleResult.fromEither(suspendCancellableCoroutine<Either<LucidError, RESPONSE>> {
        call.enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                // OkHttp invokes onResponse for any HTTP status, including error statuses, so the
                // resource sees token data from every response before the parser reads the body.
                this@executeSuspended.handleTokenResponse(response)
                it.resume(parser(response))
            }
            override fun onFailure(call: Call, e: IOException) {
                // A network-level IOException becomes a NetworkError instead of being thrown to
                // the caller.
                it.resume(Left(NetworkError(e)))
            }

        })
        // If the awaiting coroutine is cancelled, the in-flight request is cancelled too. A resume
        // that arrives after cancellation does not reach the caller.
        it.invokeOnCancellation { call.cancel() }
    })

suspend fun <A, RESPONSE> Resource<A>.get(
    getter: Getter<A, RESPONSE>,
    logger: Logger,
    logTag: String,
    lucidApi: LucidApi
): PossibleResult<RESPONSE> {
    // get and getHttpResponse prepare the same call and differ only in the parser they pass.
    val call = this.prepareGetCall(logger, logTag, lucidApi)

    return this.executeSuspended(call) { response ->
        this.blockingParseGetBody(getter, response)
    }
}

/**
 * Like get, but the parser keeps the HttpResponse wrapper around the parsed body.
 */
suspend fun <A, RESPONSE> Resource<A>.getHttpResponse(
    getter: Getter<A, RESPONSE>,
    logger: Logger,
    logTag: String,
    lucidApi: LucidApi
): PossibleResult<HttpResponse<RESPONSE>> {
    val call = this.prepareGetCall(logger, logTag, lucidApi)

    return this.executeSuspended(call) { response ->
        this.blockingParseHttpResponseGetBody(getter, response)
    }
}

suspend fun <A, B, RESPONSE> Resource<A>.post(
    body: B,
    writable: HttpWritable<B>,
    poster: Poster<A, RESPONSE>,
    logger: Logger,
    logTag: String,
    lucidApi: LucidApi
): PossibleResult<RESPONSE> {
    // The body is handed to preparePostCall together with its HttpWritable. The same shape is used
    // for patch and put.
    val call = this.preparePostCall(body, writable, logger, logTag, lucidApi)

    return this.executeSuspended(call) { response ->
        this.blockingParsePostBody(poster, response)
    }
}

suspend fun <A, B, RESPONSE> Resource<A>.patch(
    body: B,
    writable: HttpWritable<B>,
    patcher: Patcher<A, RESPONSE>,
    logger: Logger,
    logTag: String,
    lucidApi: LucidApi
): PossibleResult<RESPONSE> {
    val call = this.preparePatchCall(body, writable, logger, logTag, lucidApi)

    return this.executeSuspended(call) { response ->
        this.blockingParsePatchBody(patcher, response)
    }
}

suspend fun <A, B, RESPONSE> Resource<A>.put(
    body: B,
    writable: HttpWritable<B>,
    putter: Putter<A, RESPONSE>,
    logger: Logger,
    logTag: String,
    lucidApi: LucidApi
): PossibleResult<RESPONSE> {
    val call = this.preparePutCall(body, writable, logger, logTag, lucidApi)

    return this.executeSuspended(call) { response ->
        this.blockingParsePutBody(putter, response)
    }
}

suspend fun <A, RESPONSE> Resource<A>.delete(
    deleter: Deleter<A, RESPONSE>,
    logger: Logger,
    logTag: String,
    lucidApi: LucidApi
): PossibleResult<RESPONSE> {
    val call = this.prepareDeleteCall(logger, logTag, lucidApi)

    return this.executeSuspended(call) { response ->
        this.blockingParseDeleteBody(deleter, response)
    }
}

/**
 * Without this name, the function would have the same JVM signature as the Resource.get extension,
 * because the receiver compiles to a first parameter. The same holds for the post, put and delete
 * wrappers below.
 */
@JvmName("getResource")
suspend fun <A, RESPONSE> get(
    resource: Resource<A>, getter: Getter<A, RESPONSE>, logger: Logger, logTag: String, lucidApi: LucidApi
): PossibleResult<RESPONSE> = resource.get(getter, logger, logTag, lucidApi)

@JvmName("postResource")
suspend fun <A, B, RESPONSE> post(
    resource: Resource<A>, body: B, writable: HttpWritable<B>, poster: Poster<A, RESPONSE>,
    logger: Logger, logTag: String, lucidApi: LucidApi
): PossibleResult<RESPONSE> = resource.post(body, writable, poster, logger, logTag, lucidApi)

@JvmName("putResource")
suspend fun <A, B, RESPONSE> put(
    resource: Resource<A>, body: B, writable: HttpWritable<B>, putter: Putter<A, RESPONSE>,
    logger: Logger, logTag: String, lucidApi: LucidApi
): PossibleResult<RESPONSE> = resource.put(body, writable, putter, logger, logTag, lucidApi)

@JvmName("deleteResource")
suspend fun <A, RESPONSE> delete(
    resource: Resource<A>, deleter: Deleter<A, RESPONSE>, logger: Logger, logTag: String, lucidApi: LucidApi
): PossibleResult<RESPONSE> = resource.delete(deleter, logger, logTag, lucidApi)
