/*
 * Resolves a link through ExternalRedirectClient and returns the redirected URI as a
 * PossibleResult. The suspend method does the work. The Future variant runs it with async in
 * applicationScope and adapts the Deferred through toFuture with the caller's promise, for callers
 * that use Scala futures rather than coroutines.
 */
package com.selratec.android.clients.managers

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.extensions.toFuture
import com.selratec.android.clients.ExternalRedirectClient
import com.selratec.android.network.Resource
import com.selratec.android.sharedmodel.lucidresult.Unknown
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import scala.concurrent.Future
import scala.concurrent.Promise

class DeepLinkManager(private val externalRedirectClient: ExternalRedirectClient,
                      private val applicationScope: CoroutineScope) {

    fun sendgridLinkToLucidLinkFuture(link: URI,
                                      promise: Promise<PossibleResult<URI>>
    ): Future<PossibleResult<java.net.URI>> {
        return applicationScope.async {
            sendgridLinkToLucidLink(link)
        }.toFuture(promise)
    }

    suspend fun sendgridLinkToLucidLink(uri: URI): PossibleResult<URI> {
        // Any exception, such as toURL rejecting a URI that is not absolute, is returned as
        // Failure(Unknown) instead of being thrown.
        return try {
            val uriResource = Resource.apply<URI>(uri.toURL())
            externalRedirectClient.redirectExternalUrl(uriResource)
        }
        catch (e: Exception) {
            Failure(Unknown(e))
        }
    }

    companion object

}
