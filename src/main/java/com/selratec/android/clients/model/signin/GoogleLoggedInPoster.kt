/*
 * Turns the response of a Google sign-in POST into a SuccessfulLoginInfo that holds the session
 * token and the user's resource URL. Both values come from response headers. A missing header or a
 * bad URL becomes a Left carrying an Error rather than a thrown exception.
 */
package com.selratec.android.clients.model.signin

import com.selratec.android.network.Resource
import com.selratec.android.network.model.User
import com.selratec.android.sharedmodel.lucidresult.Error
import com.selratec.android.sharedmodel.lucidresult.LucidError
import com.selratec.android.sharedmodel.rest.Http
import com.selratec.android.sharedmodel.rest.HttpResponse
import com.selratec.android.sharedmodel.rest.Poster
import java.net.MalformedURLException
import java.net.URL
import okhttp3.Response
import scala.Enumeration
import scala.collection.immutable.Set
import scala.util.Either
import scala.util.Left
import scala.util.Right

class GoogleLoggedInPoster : Poster<Any, SuccessfulLoginInfo> {

    override fun success(): Set<Enumeration.Value> = Http.ok()

    override fun autoClose(): Boolean = true

    override fun parsePostResponse(response: Response): Either<LucidError, HttpResponse<SuccessfulLoginInfo>> {
        // The token is the Authorization value with "Lucid " removed, so "Lucid abc123" yields
        // "abc123". A missing header leaves null.
        val auth = response.headers()["Authorization"]?.replace("Lucid ", "")
        val location = response.headers()["Location"]

        // Both headers are required. If either is absent, the final Left is returned and the URL
        // is never parsed.
        return if (auth != null && location != null) {
            try {
                // URL throws MalformedURLException for an unparsable Location, and the catch below
                // turns that into a Left.
                val user: Resource<User> = Resource.apply(URL(location))
                Right.apply<LucidError, HttpResponse<SuccessfulLoginInfo>>(
                    HttpResponse.apply(SuccessfulLoginInfo(auth, user), response)
                )
            } catch (ex: MalformedURLException) {
                Left.apply<LucidError, HttpResponse<SuccessfulLoginInfo>>(
                    Error("malformed user url from google login")
                )
            }
        } else {
            Left.apply<LucidError, HttpResponse<SuccessfulLoginInfo>>(Error("Token or user url was undefined"))
        }
    }
}
