/*
 * Defines the typed request contract: each verb's interface gives the accepted statuses, a parser
 * from an okhttp Response to either a LucidError or an HttpResponse, and whether the response is
 * closed after parsing. HttpResponse keeps the parsed body with the headers and code, and
 * HttpWritable turns request bodies into text. The Ignore classes and KotlinGetters supply stock
 * parsers; only the InputStream getter leaves the response open, since its body is read after
 * parsing returns.
 */
package com.selratec.android.sharedmodel.rest

import com.selratec.android.sharedmodel.lucidresult.LucidError
import com.selratec.android.sharedmodel.lucidresult.Unknown
import io.circe.Encoder
import okhttp3.OkHttpClient
import okhttp3.Response
import scala.Enumeration
import scala.Option
import scala.collection.immutable.Set
import scala.util.Either
import scala.util.Left
import scala.util.Right
import java.io.InputStream

/** A parsed body together with the response's headers. */
class HttpResponse<A>(private val body: A, private val headers: Map<String, String>, val code: Int) {
    fun body(): A = body
    /**
     * Matching ignores case, so "content-type" finds "Content-Type".
     */
    fun header(name: String): Option<String> =
        Option.apply(headers.entries.firstOrNull { it.key.equals(name, ignoreCase = true) }?.value)

    companion object {
        fun <A> apply(body: A, response: Response): HttpResponse<A> =
            HttpResponse(body, response.headers().names().associateWith { response.header(it)!! }, response.code())
    }
}

/** Turns a request body into the text that is sent. */
interface HttpWritable<B> {
    fun write(body: B): String

    companion object {
        fun <B> json(encoder: Encoder<B>): HttpWritable<B> = object : HttpWritable<B> {
            // Compact text with no spaces or line breaks.
            override fun write(body: B): String = encoder.apply(body).noSpaces()
        }

        fun jsonStr(): HttpWritable<String> = object : HttpWritable<String> {
            // Sent unchanged, so the string must already be JSON text.
            override fun write(body: String): String = body
        }
    }
}

/**
 * A is only the resource's type and is contravariant; B is what the parser yields.
 */
interface Getter<in A, B> {
    fun success(): Set<Enumeration.Value>
    fun parseGetResponse(response: Response): Either<LucidError, HttpResponse<B>>
    /** False where the caller reads the body stream itself after the call returns. */
    fun autoClose(): Boolean
}

/**
 * For getters whose resource type is also the parsed type; the response is closed by default.
 */
abstract class IdentityGetter<A> : Getter<A, A> {
    override fun autoClose(): Boolean = true
}

interface Poster<in A, B> {
    fun success(): Set<Enumeration.Value>
    fun parsePostResponse(response: Response): Either<LucidError, HttpResponse<B>>
    fun autoClose(): Boolean
}

interface Patcher<in A, B> {
    fun success(): Set<Enumeration.Value>
    fun parsePatchResponse(response: Response): Either<LucidError, HttpResponse<B>>
    fun autoClose(): Boolean
}

interface Putter<in A, B> {
    fun success(): Set<Enumeration.Value>
    fun parsePutResponse(response: Response): Either<LucidError, HttpResponse<B>>
    fun autoClose(): Boolean
}

interface Deleter<in A, B> {
    fun success(): Set<Enumeration.Value>
    fun parseDeleteResponse(response: Response): Either<LucidError, HttpResponse<B>>
    fun autoClose(): Boolean
}

/** A PUT whose answer body is ignored. */
class IgnorePutter(private val successVals: Set<Enumeration.Value>) : Putter<Any?, Ignore> {
    override fun success() = successVals
    /**
     * Never fails: the body is not read, and only the headers and code are kept, with Ignore as
     * the body.
     */
    override fun parsePutResponse(response: Response): Either<LucidError, HttpResponse<Ignore>> =
        Right(HttpResponse.apply(Ignore, response))
    override fun autoClose() = true
}

/** A DELETE whose answer body is ignored. */
class IgnoreDeleter(private val successVals: Set<Enumeration.Value>) : Deleter<Any?, Ignore> {
    override fun success() = successVals
    override fun parseDeleteResponse(response: Response): Either<LucidError, HttpResponse<Ignore>> =
        Right(HttpResponse.apply(Ignore, response))
    override fun autoClose() = true
}

/** The result of a request whose answer body does not matter. */
object Ignore {
    fun instance(): Ignore = this
}

/**
 * POST counterpart of IgnorePutter; the analytics posters give it 200 as the only success.
 */
class IgnorePoster(private val successVals: Set<Enumeration.Value>) : Poster<Any?, Ignore> {
    override fun success() = successVals
    override fun parsePostResponse(response: Response): Either<LucidError, HttpResponse<Ignore>> =
        Right(HttpResponse.apply(Ignore, response))
    override fun autoClose() = true
}

object KotlinGetters {
    fun string(): Getter<String, String> = object : IdentityGetter<String>() {
        override fun success() = Http.success()
        // Reads the whole body into memory; a missing body or a read failure becomes Unknown.
        override fun parseGetResponse(response: Response): Either<LucidError, HttpResponse<String>> =
            try { Right(HttpResponse.apply(response.body()!!.string(), response)) } catch (e: Exception) { Left(Unknown(e)) }
    }

    fun inputStream(): Getter<InputStream, InputStream> = object : IdentityGetter<InputStream>() {
        override fun success() = Http.success()
        override fun parseGetResponse(response: Response): Either<LucidError, HttpResponse<InputStream>> =
            Right(HttpResponse.apply(response.body()!!.byteStream(), response))
        // The response stays open so the caller can read the stream after parsing returns.
        override fun autoClose() = false
    }

    fun ignore(): Getter<Ignore, Ignore> = object : IdentityGetter<Ignore>() {
        override fun success() = Http.success()
        // Any 2xx answer succeeds with Ignore; the body is never read.
        override fun parseGetResponse(response: Response): Either<LucidError, HttpResponse<Ignore>> =
            Right(HttpResponse.apply(Ignore, response))
    }
}
