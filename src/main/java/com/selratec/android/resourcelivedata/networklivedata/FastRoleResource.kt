/*
 * Fetches the user's role on one document: the role link's URL is retyped as a Roles resource and
 * sent with the token, and roleGetter reads the text body into a Roles value, so callers get a
 * role or a LucidError.
 */
package com.selratec.android.resourcelivedata.networklivedata

import com.selratec.android.basekotlin.LucidApi
import com.selratec.android.basekotlin.Roles
import com.selratec.android.network.Resource
import com.selratec.android.network.model.LucidToken
import com.selratec.android.sharedmodel.lucidresult.Error
import com.selratec.android.sharedmodel.lucidresult.LucidError
import com.selratec.android.sharedmodel.rest.Http
import com.selratec.android.sharedmodel.rest.HttpResponse
import com.selratec.android.sharedmodel.rest.IdentityGetter
import com.selratec.android.sharedmodel.rest.KotlinGetters
import com.selratec.baselogging.Logger
import okhttp3.Response
import scala.util.Either
import scala.util.Left
import scala.util.Right

/** The user's role on one document, read from the document's role link as a role name. */
class FastRoleResource(private val role: Resource<String>, private val token: LucidToken, lucidApi: LucidApi, logger: Logger) :
    NetworkResource<Roles>(roleGetter, lucidApi, logger) {
    /**
     * Rebuilding from the URL gives the Resource<Roles> type NetworkResource needs; withToken adds
     * the credentials on each fetch.
     */
    override fun resource(): Resource<Roles> = Resource.apply<Roles>(role.uri()).withToken(token)

    private companion object {
        /** An unknown role name is an error that names the text received. */
        val roleGetter = object : IdentityGetter<Roles>() {
            override fun success() = Http.success()
            override fun parseGetResponse(response: Response): Either<LucidError, HttpResponse<Roles>> {
                // Body read failures come back as the string getter's Unknown.
                val text = KotlinGetters.string().parseGetResponse(response)
                if (text.isLeft) return Left(text.left().get())
                val name = text.right().get().body()
                // Text Roles has no name for, including an empty body, gives Error("<text> could
                // not be mapped to role").
                val parsed = Roles.withNameOrNull(name) ?: return Left(Error("$name could not be mapped to role"))
                return Right(HttpResponse.apply(parsed, response))
            }
        }
    }
}
