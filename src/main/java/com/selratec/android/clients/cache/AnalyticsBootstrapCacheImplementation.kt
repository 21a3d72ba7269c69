/*
 * Caches analytics bootstrap lookups per bootstrap URL. analytics holds the mutex only to find or
 * create the RepeatUntilSuccessDeferred for a URL, then awaits it outside the lock. The deferred
 * runs two chained GETs in applicationScope: first the bootstrap document, then the analytics
 * service it names.
 */
package com.selratec.android.clients.cache

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.LucidApi
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.RepeatUntilSuccessDeferred
import com.selratec.android.basekotlin.Success
import com.selratec.android.clients.get
import com.selratec.android.network.Resource
import com.selratec.android.network.model.AnalyticsBootstrap
import com.selratec.android.network.model.Bootstrap
import com.selratec.baselogging.Logger
import java.net.URL
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class AnalyticsBootstrapCacheImplementation(
    private val logger: Logger,
    private val lucidApi: LucidApi,
    private val applicationScope: CoroutineScope
) : AnalyticsBootstrapCache {

    private val tag: String by lazy { AnalyticsBootstrapCache::class.java.simpleName }

    private val mutex = Mutex()
    /**
     * The map is keyed only by URL. The origin is used just when an entry is first created, so a
     * later call with another origin for the same URL reuses the first entry.
     */
    private val environmentMap = HashMap<URL, RepeatUntilSuccessDeferred<AnalyticsBootstrap>>()

    override suspend fun analytics(origin: String, bootstrapUrl: URL): PossibleResult<AnalyticsBootstrap> =
        mutex.withLock {
            // Awaiting happens after the lock is released, so a slow fetch does not block callers
            // asking about other URLs.
            environmentMap[bootstrapUrl]
                ?: RepeatUntilSuccessDeferred { analyticsBootstrapAsync(origin, bootstrapUrl) }
                    .also { environmentMap[bootstrapUrl] = it }
        }.awaitWithRestartIfNeeded()

    private fun analyticsBootstrapAsync(
        origin: String,
        bootstrapUrl: URL
    ): Deferred<PossibleResult<AnalyticsBootstrap>> =
        applicationScope.async {
            val bootstrapResource = Resource.apply<Bootstrap>(bootstrapUrl).withOrigin(origin)
            // If the bootstrap GET fails, the analytics GET is skipped. The error is rewrapped in
            // a new Failure to fit the AnalyticsBootstrap result type.
            when (val result = bootstrapResource.get(Bootstrap.getter(), logger, tag, lucidApi)) {
                is Success -> result.result.analyticsService()
                    .get(AnalyticsBootstrap.getter(), logger, tag, lucidApi)
                is Failure -> Failure(result.err)
            }
        }
}
