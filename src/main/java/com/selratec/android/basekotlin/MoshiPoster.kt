/*
 * Parses POST responses with a Moshi adapter for the response type B and treats the given status
 * set as success. The request type A plays no part in parsing. Parsing goes through
 * MoshiResponseParser and toEither, the same path MoshiGetter uses, and autoClose always returns
 * true.
 */
package com.selratec.android.basekotlin

import com.selratec.android.sharedmodel.lucidresult.LucidError
import com.selratec.android.sharedmodel.rest.HttpResponse
import com.selratec.android.sharedmodel.rest.Poster
import com.squareup.moshi.JsonAdapter

import okhttp3.Response

import scala.Enumeration
import scala.collection.immutable.Set
import scala.util.Either

class MoshiPoster<A, B : Any>(private val jsonAdapter: JsonAdapter<B>, private val successVals: Set<Enumeration.Value>): Poster<A, B> {
    override fun success() = successVals
    override fun parsePostResponse(response: Response): Either<LucidError, HttpResponse<B>> =
        MoshiResponseParser.parseResponse(jsonAdapter, response).toEither()

    override fun autoClose(): Boolean {
        return true
    }
}
