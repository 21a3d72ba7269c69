/*
 * Parses GET responses with a Moshi adapter and treats the given status set as success.
 * parseGetResponse passes the response to MoshiResponseParser, which returns a Failure for a null
 * body. It then converts the PossibleResult with toEither.
 */
package com.selratec.android.basekotlin

import com.selratec.android.sharedmodel.lucidresult.LucidError
import com.selratec.android.sharedmodel.rest.HttpResponse
import com.selratec.android.sharedmodel.rest.IdentityGetter
import com.squareup.moshi.JsonAdapter

import okhttp3.Response

import scala.Enumeration
import scala.collection.immutable.Set
import scala.util.Either

class MoshiGetter<A : Any>(private val jsonAdapter: JsonAdapter<A>, private val successVals: Set<Enumeration.Value>): IdentityGetter<A>() {
    override fun success() = successVals

    override fun parseGetResponse(response: Response): Either<LucidError, HttpResponse<A>> =
            MoshiResponseParser.parseResponse(jsonAdapter, response).toEither()
}
