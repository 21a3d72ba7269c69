/*
 * Builds getters that parse a JSON object body with a reading function, plus helpers that read
 * string fields as URLs and Resources; User's getter is made this way.
 */
package com.selratec.android.network.model

import com.selratec.android.network.Resource
import com.selratec.android.sharedmodel.lucidresult.LucidError
import com.selratec.android.sharedmodel.lucidresult.MoshiJsonExceptionError
import com.selratec.android.sharedmodel.rest.Getter
import com.selratec.android.sharedmodel.rest.Http
import com.selratec.android.sharedmodel.rest.HttpResponse
import com.selratec.android.sharedmodel.rest.IdentityGetter
import okhttp3.Response
import org.json.JSONObject
import scala.util.Either
import scala.util.Left
import scala.util.Right
import java.net.URL

/** A Getter that reads a JSON object body into A; unreadable JSON is a MoshiJsonExceptionError. */
internal fun <A> jsonObjectGetter(read: (JSONObject) -> A): Getter<A, A> = object : IdentityGetter<A>() {
    // Only status 200 counts as success, unlike the full 2xx range of the stock getters.
    override fun success() = Http.ok()
    override fun parseGetResponse(response: Response): Either<LucidError, HttpResponse<A>> =
        try {
            // A missing body, text that is not a JSON object, or a missing field or bad URL thrown
            // inside read all reach the catch below.
            Right(HttpResponse.apply(read(JSONObject(response.body()!!.string())), response))
        } catch (e: Exception) {
            Left(MoshiJsonExceptionError(e))
        }
}

internal fun JSONObject.url(name: String): URL = URL(getString(name))

internal fun <A> JSONObject.resource(name: String): Resource<A> = Resource.apply(url(name))
