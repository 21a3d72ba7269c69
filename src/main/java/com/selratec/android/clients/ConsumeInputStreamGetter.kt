/*
 * Turns a caller-supplied stream consumer into a Getter. On a GET response, the body's byte stream
 * is passed to the consumer, and its result is returned together with the response as an
 * HttpResponse. A missing body, or any exception, comes back as a Left error.
 */
package com.selratec.android.clients

import com.selratec.android.sharedmodel.lucidresult.Error
import com.selratec.android.sharedmodel.lucidresult.FileWriteError
import com.selratec.android.sharedmodel.lucidresult.LucidError
import com.selratec.android.sharedmodel.rest.Getter
import com.selratec.android.sharedmodel.rest.Http
import com.selratec.android.sharedmodel.rest.HttpResponse

import java.io.InputStream

import okhttp3.Response

import scala.Enumeration
import scala.collection.immutable.Set
import scala.util.Either
import scala.util.Left
import scala.util.Right

class ConsumeInputStreamGetter<A, B>(private val useInputStream: (InputStream) -> B) : Getter<A, B> {
    override fun success(): Set<Enumeration.Value> {
        return Http.success()
    }

    override fun parseGetResponse(response: Response): Either<LucidError, HttpResponse<B>> {
        return try {
            val body = response.body()
            val inputStream = body?.byteStream()
            // The consumer runs only when both the body and its byte stream are non-null. Because
            // it runs inside the try, an exception it throws while reading becomes a
            // FileWriteError instead of propagating.
            if (body != null && inputStream != null) {
                val results = useInputStream(inputStream)
                Right(HttpResponse.apply(results, response))
            } else {
                Left(Error("body was null"))
            }
        } catch (e: Exception) {
            Left(FileWriteError(e))
        }
    }

    override fun autoClose(): Boolean {
        return false
    }
}
