/*
 * Describes one HTTP endpoint and handles a request to it from start to end. Builder methods
 * return copies with one setting changed. A prepare…Call method turns the settings into an OkHttp
 * Call from the LucidApi client. The matching blockingParse… method turns that call's Response
 * into Either a LucidError or the value read by the given Getter, Poster, Patcher, Putter or
 * Deleter. handleTokenResponse lets the token's short-auth store see a response.
 */
package com.selratec.android.network

import com.selratec.android.basekotlin.LucidApi
import com.selratec.android.basekotlin.OptionHelpers
import com.selratec.android.network.model.LucidToken
import com.selratec.android.sharedmodel.lucidresult.HttpError
import com.selratec.android.sharedmodel.lucidresult.LucidError
import com.selratec.android.sharedmodel.lucidresult.Unauthenticated
import com.selratec.android.sharedmodel.lucidresult.Unknown
import com.selratec.android.sharedmodel.rest.Getter
import com.selratec.android.sharedmodel.rest.Http
import com.selratec.android.sharedmodel.rest.HttpResponse
import com.selratec.android.sharedmodel.rest.HttpWritable
import com.selratec.android.sharedmodel.rest.Patcher
import com.selratec.android.sharedmodel.rest.Poster
import com.selratec.android.sharedmodel.rest.Putter
import com.selratec.android.sharedmodel.rest.Deleter
import com.selratec.baselogging.Logger
import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import scala.Enumeration
import scala.Tuple2
import scala.collection.immutable.Set
import scala.util.Either
import scala.util.Left
import scala.util.Right
import java.io.Serializable
import java.net.URL

/**
 * An endpoint of type A and how to call it: the URL plus the token, media types, Origin, query and
 * redirect policy that go with each request. Immutable; toString() is exactly the URL, and two
 * resources with the same URL are equal.
 */
class Resource<A> private constructor(
    private val url: URL,
    @Transient private val token: LucidToken?,
    private val accept: String?,
    private val contentType: String?,
    private val origin: String?,
    private val query: List<Pair<String, String>>,
    private val followRedirects: Boolean
) : Serializable {

    fun uri(): URL = url

    /**
     * Every builder goes through here, so the URL never changes after apply; each call makes a new
     * Resource and leaves the receiver as it was.
     */
    private fun copy(
        token: LucidToken? = this.token, accept: String? = this.accept, contentType: String? = this.contentType,
        origin: String? = this.origin, query: List<Pair<String, String>> = this.query,
        followRedirects: Boolean = this.followRedirects
    ) = Resource<A>(url, token, accept, contentType, origin, query, followRedirects)

    fun withToken(token: LucidToken): Resource<A> = copy(token = token)
    fun accepts(mime: String): Resource<A> = copy(accept = mime)
    fun contentType(mime: String): Resource<A> = copy(contentType = mime)
    fun withOrigin(origin: String?): Resource<A> = copy(origin = origin)
    /**
     * With false, prepareCall uses a client that returns a 3xx answer as the response instead of
     * following it.
     */
    fun withFollowRedirects(follow: Boolean): Resource<A> = copy(followRedirects = follow)

    /** Adds query parameters; a parameter whose value is null is left out. */
    fun withQuery(vararg params: Tuple2<String, String?>): Resource<A> =
        copy(query = query + params.mapNotNull { p -> p._2()?.let { p._1() to it } })

    /**
     * Both overloads take an array of Tuple2 on the JVM, so this one needs its own JVM name.
     * Parameters are appended, so a name added twice is sent twice: withQuery(("a","1")) followed
     * by withQuery(("a","2"),("b",null)) sends a=1&a=2.
     */
    @JvmName("withQueryArray")
    fun withQuery(params: Array<Tuple2<String, String>>): Resource<A> = withQuery(*params.map { Tuple2<String, String?>(it._1(), it._2()) }.toTypedArray())

    /** Lets the token's short-auth store see every response, error statuses included. */
    fun handleTokenResponse(response: Response) {
        token?.shortAuthStore()?.handleResponse(response)
    }

    fun prepareGetCall(logger: Logger, logTag: String, lucidApi: LucidApi): Call =
        prepareCall("GET", null, logger, logTag, lucidApi)

    /**
     * The body is serialized here, when the call is prepared, not when it is sent.
     */
    fun <B> preparePostCall(body: B, writable: HttpWritable<B>, logger: Logger, logTag: String, lucidApi: LucidApi): Call =
        prepareCall("POST", requestBody(body, writable), logger, logTag, lucidApi)

    fun <B> preparePatchCall(body: B, writable: HttpWritable<B>, logger: Logger, logTag: String, lucidApi: LucidApi): Call =
        prepareCall("PATCH", requestBody(body, writable), logger, logTag, lucidApi)

    fun <B> preparePutCall(body: B, writable: HttpWritable<B>, logger: Logger, logTag: String, lucidApi: LucidApi): Call =
        prepareCall("PUT", requestBody(body, writable), logger, logTag, lucidApi)

    fun prepareDeleteCall(logger: Logger, logTag: String, lucidApi: LucidApi): Call =
        prepareCall("DELETE", null, logger, logTag, lucidApi)

    /**
     * The body's media type is contentType if set, else accept, else plain JSON; for example,
     * accepts(MimeTypes.JsonV2()) alone sends the body as application/json;version=2.
     */
    private fun <B> requestBody(body: B, writable: HttpWritable<B>): RequestBody =
        RequestBody.create(MediaType.parse(contentType ?: accept ?: MimeTypes.Json()), writable.write(body))

    private fun prepareCall(method: String, body: RequestBody?, logger: Logger, logTag: String, lucidApi: LucidApi): Call {
        // HttpUrl.get returns null for a URL whose scheme is not http or https, and the !! then
        // throws. Query pairs are encoded and added after any query the URL already has, in the
        // order they were given.
        val httpUrl = HttpUrl.get(url)!!.newBuilder().apply {
            query.forEach { (name, value) -> addQueryParameter(name, value) }
        }.build()
        val request = Request.Builder().url(httpUrl).method(method, body).header("User-Agent", lucidApi.userAgent)
        accept?.let { request.header("Accept", it) }
        origin?.let { request.header("Origin", it) }
        // Authorization goes out only on a resource that carries a token, and X-Lucid-ShortAuth
        // only when the token's store currently holds a value.
        token?.let { t ->
            request.header("Authorization", t.lucidAuthToken())
            OptionHelpers.orNull(t.shortAuthStore().shortAuth())?.let { request.header("X-Lucid-ShortAuth", it) }
        }
        logger.debug("$method $httpUrl", null, logTag)
        // newBuilder shares the base client's connection pool and dispatcher; only the two
        // redirect switches differ.
        val client = if (followRedirects) lucidApi.client
        else lucidApi.client.newBuilder().followRedirects(false).followSslRedirects(false).build()
        return client.newCall(request.build())
    }

    fun <R> blockingParseHttpResponseGetBody(getter: Getter<A, R>, response: Response): Either<LucidError, HttpResponse<R>> =
        parse(getter.success(), getter.autoClose(), response) { getter.parseGetResponse(it) }

    fun <R> blockingParseGetBody(getter: Getter<A, R>, response: Response): Either<LucidError, R> =
        body(blockingParseHttpResponseGetBody(getter, response))

    fun <R> blockingParsePostBody(poster: Poster<A, R>, response: Response): Either<LucidError, R> =
        body(parse(poster.success(), poster.autoClose(), response) { poster.parsePostResponse(it) })

    fun <R> blockingParsePatchBody(patcher: Patcher<A, R>, response: Response): Either<LucidError, R> =
        body(parse(patcher.success(), patcher.autoClose(), response) { patcher.parsePatchResponse(it) })

    fun <R> blockingParsePutBody(putter: Putter<A, R>, response: Response): Either<LucidError, R> =
        body(parse(putter.success(), putter.autoClose(), response) { putter.parsePutResponse(it) })

    fun <R> blockingParseDeleteBody(deleter: Deleter<A, R>, response: Response): Either<LucidError, R> =
        body(parse(deleter.success(), deleter.autoClose(), response) { deleter.parseDeleteResponse(it) })

    /**
     * A Right is unwrapped to its body; a Left's error is passed through unchanged.
     */
    private fun <R> body(result: Either<LucidError, HttpResponse<R>>): Either<LucidError, R> =
        if (result is Right) Right(result.value().body()) else Left((result as Left).value())

    /**
     * An accepted status is parsed by the caller's parser; 401 becomes Unauthenticated and any other
     * status an HttpError with the body and the URL.
     */
    private fun <R> parse(
        success: Set<Enumeration.Value>, autoClose: Boolean, response: Response,
        parser: (Response) -> Either<LucidError, HttpResponse<R>>
    ): Either<LucidError, HttpResponse<R>> {
        // close decides who closes the response. It is closed here on every path except an
        // accepted status whose handler's autoClose is false, where closing is left to the
        // parser's side.
        var close = true
        try {
            val status = Http.fromCode(response.code())
            // For example, a 404 outside success becomes an HttpError holding that status, the
            // body text and this URL, and the response is closed.
            return when {
                success.contains(status) -> {
                    close = autoClose
                    parser(response)
                }
                status == Http.Unauthorized() -> Left(Unauthenticated(response.body()?.string() ?: "", url))
                else -> Left(HttpError(status, response.body()?.string() ?: "", url))
            }
        } catch (e: Exception) {
            // Any exception, whether from reading the status, the body or the parser, gives
            // Left(Unknown) and forces a close even when autoClose was false.
            close = true
            return Left(Unknown(e))
        } finally {
            if (close) response.close()
        }
    }

    override fun toString(): String = url.toString()
    /**
     * Comparing strings avoids java.net.URL.equals, which may resolve host names. Token, headers
     * and query are ignored, so resources that differ only in those are equal and hash alike.
     */
    override fun equals(other: Any?): Boolean = other is Resource<*> && other.url.toString() == url.toString()
    override fun hashCode(): Int = url.toString().hashCode()

    companion object {
        // The only way to create a Resource from outside: no token, Accept, Content-Type, Origin
        // or query, and redirects are followed.
        fun <A> apply(url: URL): Resource<A> = Resource(url, null, null, null, null, emptyList(), true)

        /** True where url has the scheme, host and port of baseUrl, so credentials may go with it. */
        fun sameOriginAsBaseUrl(url: URL, baseUrl: URL): Boolean =
            url.protocol == baseUrl.protocol && url.host == baseUrl.host &&
                (if (url.port == -1) url.defaultPort else url.port) == (if (baseUrl.port == -1) baseUrl.defaultPort else baseUrl.port)
    }
}
