/*
 * Handles the server's reply to posting a new user. Only HTTP Created counts as success, and the
 * response is closed automatically. The body is parsed with Moshi into a NewUserPostResponse, and
 * the token is read from the Authorization header. The token and the parsed user URI are combined
 * into SuccessfulLoginInfo, wrapped with the raw response and returned as a Scala Either.
 */
package com.selratec.android.clients.model

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.MoshiResponseParser
import com.selratec.android.basekotlin.NewUser
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Success
import com.selratec.android.clients.model.signin.NewUserPostResponse
import com.selratec.android.clients.model.signin.SuccessfulLoginInfo
import com.selratec.android.sharedmodel.lucidresult.Error
import com.selratec.android.sharedmodel.lucidresult.LucidError
import com.selratec.android.sharedmodel.rest.Http
import com.selratec.android.sharedmodel.rest.HttpResponse
import com.selratec.android.sharedmodel.rest.Poster
import com.squareup.moshi.Moshi
import okhttp3.Response
import scala.Enumeration
import scala.collection.immutable.Set
import scala.util.Either

class SetupUserPoster(private val moshi: Moshi) : Poster<NewUser, SuccessfulLoginInfo> {
  override fun autoClose(): Boolean = true

  override fun success(): Set<Enumeration.Value> = Http.created()

  override fun parsePostResponse(
    response: Response
  ): Either<LucidError, HttpResponse<SuccessfulLoginInfo>> =
    run {
      val adapter = moshi.adapter(NewUserPostResponse::class.java)

      MoshiResponseParser.parseResponse(adapter, response)
    }.flatMap { result ->
      val authHeader = response.header("Authorization")

      if (authHeader != null) {
        // Splitting on a space takes the second part as the token, so "Bearer abc" yields "abc". A
        // header with no space gives a malformed-header failure, and any parts after the second
        // are dropped.
        val authHeaderSplit = authHeader.split(" ")

        if (authHeaderSplit.size > 1) Success(
          HttpResponse.apply(
            SuccessfulLoginInfo(
              authHeaderSplit[1],
              result.body().userUri
            ),
            response
          )
        )
        else Failure(Error("malformed Authorization header"))
      } else Failure(Error("missing Authorization header"))
    }.toEither()

}
