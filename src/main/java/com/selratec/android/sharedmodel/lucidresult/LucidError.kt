package com.selratec.android.sharedmodel.lucidresult

import com.selratec.android.sharedmodel.rest.Http
import scala.Enumeration

/**
 * Base type of every failure the network and storage layers report. The throwable is what a caller
 * hands to APIs that want an exception.
 */
abstract class LucidError {
    open val throwable: Throwable
        get() = LucidErrorException(toString())

    override fun toString(): String = javaClass.simpleName
}

/** An error that wraps the exception that caused it. */
interface LucidThrowable {
    fun e(): Throwable
}

abstract class ThrowableLucidError(private val cause: Throwable) : LucidError(), LucidThrowable {
    override fun e(): Throwable = cause
    override val throwable: Throwable get() = cause
    override fun toString(): String = "${javaClass.simpleName}($cause)"
}

class Error(val message: String?) : LucidError() {
    override fun toString(): String = "Error($message)"

    companion object {
        fun apply(message: String): Error = Error(message)
    }
}

class Unknown(e: Throwable) : ThrowableLucidError(e)

/** A response whose status is not among the ones the request accepts. */
open class HttpError(private val status: Enumeration.Value, private val body: String, private val url: Any) : LucidError() {
    fun status(): Enumeration.Value = status
    fun body(): String = body
    fun url(): Any = url
    override fun toString(): String = "HttpError(${status.id()} $url: $body)"
}

/** A 401 answer, or a request the app knows needs a new login. */
class Unauthenticated(body: String, url: Any) : HttpError(Http.Unauthorized(), body, url) {
    constructor() : this("", "")
}

/** The device could not reach the server. */
open class OfflineError : LucidError()

/** A request failed below HTTP (no connection, reset, timeout); the app is effectively offline. */
class NetworkError(private val cause: Throwable) : OfflineError(), LucidThrowable {
    override fun e(): Throwable = cause
    override val throwable: Throwable get() = cause
    override fun toString(): String = "NetworkError($cause)"
}

class CacheError(e: Throwable) : ThrowableLucidError(e)

class IncompatibleFile : LucidError()

class InstallReferrerNotSupported : LucidError()

class MoshiJsonError(val message: String) : LucidError() {
    override fun toString(): String = "MoshiJsonError($message)"
}

class MoshiJsonExceptionError(e: Exception) : ThrowableLucidError(e)

class FileWriteError(e: Exception) : ThrowableLucidError(e)

class BadLocationHeader(e: Exception) : ThrowableLucidError(e)

/** An exception that carries a LucidError's description, for APIs that want an Exception. */
class LucidErrorException(message: String) : Exception(message)
