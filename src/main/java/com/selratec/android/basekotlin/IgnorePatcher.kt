/*
 * Handles PATCH responses whose body is not needed. Success statuses come from Http.success().
 * Parsing always succeeds by pairing Ignore.instance() with the raw response.
 */
package com.selratec.android.basekotlin

import com.selratec.android.sharedmodel.lucidresult.LucidError
import com.selratec.android.sharedmodel.rest.Http
import com.selratec.android.sharedmodel.rest.HttpResponse
import com.selratec.android.sharedmodel.rest.Ignore
import com.selratec.android.sharedmodel.rest.Patcher

import okhttp3.Response

import scala.Enumeration
import scala.collection.immutable.Set
import scala.util.Either
import scala.util.Right

class IgnorePatcher: Patcher<Ignore, Ignore> {

    override fun success(): Set<Enumeration.Value> = Http.success()

    /**
     * This method always returns Right, so the body never turns into a LucidError here.
     */
    override fun parsePatchResponse(response: Response): Either<LucidError, HttpResponse<Ignore>> {
        return Right(HttpResponse.apply(Ignore.instance(), response))
    }

    override fun autoClose(): Boolean {
        return true
    }
}
