/*
 * Invalidates the token by calling the logout endpoint. invalidateToken first loads bootstrap
 * data, preferring a cached copy to restarting a failed request. It then follows the bootstrap's
 * logout link with the token as a GET whose response is ignored. Neither step throws; each failure
 * is only logged as a warning.
 */
package com.selratec.android.clients

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.LucidApi
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Success
import com.selratec.android.network.model.LucidToken
import com.selratec.android.resourcelivedata.networklivedata.BootstrapResource
import com.selratec.android.sharedmodel.rest.KotlinGetters
import com.selratec.baselogging.Logger

internal class LogoutClientImplementation(
    private val bootstrapResource: BootstrapResource,
    private val token: LucidToken,
    private val lucidApi: LucidApi,
    private val logger: Logger,
) : LogoutClient {
    private val logTag: String by lazy {
        this.javaClass.simpleName
    }

    override suspend fun invalidateToken() {
        val bootStrap = PossibleResult.fromLucidResult(
            bootstrapResource.fetchKotlinDataPreferCacheToRestartingFailedRequest()
        )
        when (bootStrap) {
            is Success -> {
                // The error value is not used; only a fixed warning message is logged.
                bootStrap.result.logout().withToken(token).get(KotlinGetters.ignore(), logger, logTag, lucidApi)
                    .onErr { err ->
                        logger.warn("Call to logout endpoint failed", tag = logTag)
                    }
            }
            is Failure -> {
                // When bootstrap cannot be loaded, the logout endpoint is never called.
                logger.warn("Fetching bootstrap for logout failed", tag = logTag)
            }
        }
    }
}
