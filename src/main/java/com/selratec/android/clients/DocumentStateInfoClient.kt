package com.selratec.android.clients

import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Roles
import com.selratec.android.network.CreatorUser
import com.selratec.android.network.Resource
import com.selratec.android.network.model.DocumentAttribute
import com.selratec.android.network.model.User

import java.io.InputStream

/**
 * Network operations that read a document's state, role, attributes and related users. The user
 * lookups return null instead of a PossibleResult.
 */
interface DocumentStateInfoClient {
    /**
     * Fetches the document state from the API.
     * Opens a stream from a successful request and consumes that stream using [useStream].
     *
     * @param resource The resource to fetch
     * @param useStream Block that will use an InputStream to consume data.
     * @param A The type of result returned from [useStream]
     * @return a PossibleResult of type A
     */
    suspend fun <A> fetchDocumentState(resource: Resource<InputStream>, useStream: (InputStream) -> A): PossibleResult<A>
    /**
     * The role arrives as a string and has to match a known Roles name, otherwise the result is a
     * Failure.
     */
    suspend fun fetchRole(resource: Resource<String>): PossibleResult<Roles>
    suspend fun fetchDocumentAttributes(resource: Resource<Array<DocumentAttribute>>): PossibleResult<Array<DocumentAttribute>>
    /**
     * Returns null when the user request fails.
     */
    suspend fun fetchCreator(resource: Resource<User>): CreatorUser?
    suspend fun fetchOptionalUser(resource: Resource<User>): User?
}
