package com.selratec.android.clients

import android.net.Uri
import com.selratec.android.basekotlin.NoAnalyticsLucidApi
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.RedirectGetter
import com.selratec.android.network.Resource
import com.selratec.baselogging.Logger

/**
 * Used for detecting the redirect target of a URI. The request is made without following redirects,
 * and the redirect response is read to get the target.
 */
class ExternalRedirectClientImplementation(
        private val lucidApi: NoAnalyticsLucidApi,
        private val logger: Logger
) : ExternalRedirectClient {

    /**
     * This is a fixed string rather than javaClass.simpleName.
     */
    private val logTag = "ExternalRedirectClient"

    override suspend fun redirectExternalUrl(resource: Resource<Uri>): PossibleResult<Uri> {
        // Redirects must not be followed. Otherwise the client lands on the target and
        // RedirectGetter never sees the redirect response.
        val externalRedirectResource = resource.withFollowRedirects(false)

        return externalRedirectResource.get(RedirectGetter(), logger, logTag, lucidApi)
    }
}
