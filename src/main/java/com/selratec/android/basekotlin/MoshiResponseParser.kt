package com.selratec.android.basekotlin

import com.selratec.android.basekotlin.extensions.safeFromJson
import com.selratec.android.sharedmodel.lucidresult.MoshiJsonError
import com.selratec.android.sharedmodel.rest.HttpResponse
import com.squareup.moshi.JsonAdapter

import okhttp3.Response

/**
 * Turns an OkHttp body into a PossibleResult so that parse problems become values rather than
 * exceptions.
 */
object MoshiResponseParser {
    /**
     * @param jsonAdapter A Moshi adapter for the generic class parameter A
     * @param response The OkHttp response being parsed
     * @return A [PossibleResult] of both the metadata and the object of type A
     */
    fun <A : Any>parseResponse(jsonAdapter: JsonAdapter<A>, response: Response): PossibleResult<HttpResponse<A>> {
        // Reads the body as a stream straight from its source, so it can only be parsed once.
        return response.body()?.source()?.let { source ->
            jsonAdapter.safeFromJson(source).let {
                // The Failure is rebuilt because its type parameter changes from A to
                // HttpResponse<A>.
                when (it) {
                    is Success -> Success(HttpResponse.apply(it.result, response))
                    is Failure -> Failure(it.err)
                }
            }
        } ?: let {
            // A response without a body becomes a Failure instead of a null result.
            Failure(MoshiJsonError("Received null body"))
        }
    }
}
