/*
 * Turns an HTTP response into a Uri taken from its Location header, and through the IdentityGetter
 * hooks counts only statuses in Http.redirects as success.
 */
package com.selratec.android.basekotlin

import android.net.Uri
import com.selratec.android.sharedmodel.lucidresult.BadLocationHeader
import com.selratec.android.sharedmodel.lucidresult.Error
import com.selratec.android.sharedmodel.lucidresult.LucidError
import com.selratec.android.sharedmodel.rest.Http
import com.selratec.android.sharedmodel.rest.HttpResponse
import com.selratec.android.sharedmodel.rest.IdentityGetter
import okhttp3.Response
import scala.Enumeration
import scala.collection.immutable.Set
import scala.util.Either
import scala.util.Left
import scala.util.Right

/**
 * Gets the Location header of a Response, returning its parse as a Uri
 */
class RedirectGetter : IdentityGetter<Uri>() {
    override fun success(): Set<Enumeration.Value> = Http.redirects()
    override fun parseGetResponse(response: Response): Either<LucidError, HttpResponse<Uri>> =
        try {
            // A missing header yields Error("no location"), while any exception thrown while
            // reading or parsing the header becomes BadLocationHeader.
            if (response.header("Location") != null)
                Right(HttpResponse.apply(Uri.parse(response.header("Location")), response))
            else
                Left(Error("no location"))
        } catch (e: Exception) {
            Left(BadLocationHeader(e))
        }
}
