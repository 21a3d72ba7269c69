/*
 * Implements DocumentStateInfoClient by adding the stored token to each resource and sending it
 * through the shared get function, with a getter matched to the expected body. Document state is
 * streamed to the caller's block through ConsumeInputStreamGetter. The role arrives as a string
 * and is mapped to Roles. Attributes and users use getters supplied by their model types.
 * fetchCreator builds on fetchOptionalUser, which reduces any failure to null.
 */
package com.selratec.android.clients

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Roles
import com.selratec.android.basekotlin.Success
import com.selratec.android.logging.Logger
import com.selratec.android.network.CreatorUser
import com.selratec.android.network.MimeTypes
import com.selratec.android.network.Resource
import com.selratec.android.network.model.DocumentAttribute
import com.selratec.android.network.model.DocumentAttributes
import com.selratec.android.network.model.LucidToken
import com.selratec.android.network.model.User
import com.selratec.android.sharedmodel.lucidresult.Error
import com.selratec.android.sharedmodel.rest.KotlinGetters
import com.selratec.android.sharedmodel.rest.LucidApi

import java.io.InputStream

/**
 * Does network requests for information about documents
 */
class DocumentStateInfoClientImplementation(
    private val token: LucidToken,
    private val lucidApi: LucidApi,
    private val logger: Logger
) : DocumentStateInfoClient {
    private val logTag = "DocumentStateInfoClient"

    override suspend fun <A> fetchDocumentState(
        resource: Resource<InputStream>,
        useInputStream: (InputStream) -> A
    ): PossibleResult<A> {
        // This is the only request in this class that sets an Accept type (JsonV1). The others
        // send the resource with just the token.
        val withToken = resource.accepts(MimeTypes.JsonV1()).withToken(token)
        // The consumer's return type A becomes the result type, so the caller decides what is
        // extracted from the stream.
        val getter = ConsumeInputStreamGetter<InputStream, A>(useInputStream)
        return get(withToken, getter, logger, logTag, lucidApi)
    }

    override suspend fun fetchRole(resource: Resource<String>): PossibleResult<Roles> {
        val withToken = resource.withToken(token)
        val getter = KotlinGetters.string()
        // A successful string is looked up by name in Roles. A name with no matching role becomes
        // a Failure whose message includes the raw string. A request failure passes its error
        // through unchanged.
        return when (val result = get(withToken, getter, logger, logTag, lucidApi)) {
            is Success -> {
                val roleString = result.result
                val roleNullable = Roles.withNameOrNull(roleString)
                roleNullable?.let { Success<Roles>(it) } ?: Failure<Roles>(
                    Error("$roleString could not be mapped to role")
                )
            }
            is Failure -> Failure<Roles>(result.err)
        }
    }

    override suspend fun fetchDocumentAttributes(resource: Resource<Array<DocumentAttribute>>): PossibleResult<Array<DocumentAttribute>> {
        val withToken = resource.withToken(token)
        val getter = DocumentAttributes.attrsGetter()
        return get(withToken, getter, logger, logTag, lucidApi)
    }

    override suspend fun fetchCreator(resource: Resource<User>): CreatorUser? {
        // Returns null when the user fetch fails. Otherwise it copies email, first name, last name
        // and username into a CreatorUser.
        return fetchOptionalUser(resource)?.let {user ->
            CreatorUser(user.email(), user.firstName(), user.lastName(), user.username())
        }
    }

    override suspend fun fetchOptionalUser(resource: Resource<User>): User? {
        val withToken = resource.withToken(token)
        val getter = User.userGetter()
        return when (val result = get(withToken, getter, logger, logTag, lucidApi)) {
            is Success -> {
                result.result
            }
            is Failure -> {
                // Failures are reported to callers only as null, so they receive no error detail.
                result.err
                null
            }
        }
    }
}
